/*
 * Click handler for one storage module entry. It starts XDModleDetails from the fragment's
 * activity, with the type extra set to 5 and the path taken from the StorageInfo bound at
 * construction.
 */
package com.belvatix.xd.home.main;

import android.content.Intent;
import android.view.View;

import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.vfs.path.StorageInfo;

class ModuleOpenListener implements View.OnClickListener {
    final _MainFrag fragment;
    private final StorageInfo module;

    ModuleOpenListener(_MainFrag frag, StorageInfo module) {
        this.fragment = frag;
        this.module = module;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), XDModleDetails.class);
        intent.putExtra(Extras.EXTRA_TYPE, 5);
        intent.putExtra(Extras.EXTRA_PATH, this.module.path);
        this.fragment.getActivity().startActivity(intent);
    }
}
