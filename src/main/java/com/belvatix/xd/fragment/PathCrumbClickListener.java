/*
 * Handles clicks on the path bar while the fragment is not in selection mode. The current-path
 * label jumps home, the back crumb goes up one folder, and any other crumb moves to the folder it
 * stands for; each branch caches the new path segments.
 */
package com.belvatix.xd.fragment;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvatix.xd.vfs.path.PathUtils;
import com.belvatix.xd.R;

/**
 * 导航监听
 *
 */
class PathCrumbClickListener implements OnClickListener {
	final XDBaseListFrag listFrag;

	PathCrumbClickListener(XDBaseListFrag listFrag) {
		this.listFrag = listFrag;
	}

	@Override
	public void onClick(View view) {
         int viewId =  view.getId();
		if ( ! listFrag.selectionMode ){
            if( viewId == R.id.current_path ){
                if ( listFrag.fileSystem !=null ){
                    listFrag.fileSystem.goHome();
                    listFrag.pathSegments = listFrag.fileSystem.getPathSegments();
                }
            } else if( viewId == R.id.breadcrumb_back ){
                if( listFrag.fileSystem != null ){
                    // 后退一层
                    listFrag.fileSystem.goParent();
                    listFrag.pathSegments = listFrag.fileSystem.getPathSegments();
                }
            } else{
                // Crumb views carry ids offset by 4096, so id 4098 gives index 2 and the path is
                // rebuilt from the first three segments.
                int index = viewId - 4096;
                if (index < 0 || index > listFrag.breadcrumbContainer.getChildCount()) {
                    return;
                }
                try{
                    String newPath = PathUtils.joinSegments(listFrag.pathSegments.subList( 0, index+1));
                    // Clicking the crumb of the folder already shown does nothing; otherwise the
                    // new folder is loaded in the background.
                    if (!newPath.equals(listFrag.fileSystem.getCurrentPath())) {
                        listFrag.fileSystem.setCurrentPath(newPath);
                        listFrag.pathSegments = listFrag.fileSystem.getPathSegments();
                        listFrag.fileSystem.loadInBackground();
                    }
                }catch ( Exception e){
                    // Failures are only logged, together with the current path and the segments.
                    Log.v("XDBaseListFrag", "" + listFrag.fileSystem.getCurrentPath());
                    Log.v("XDBaseListFrag", "" + listFrag.pathSegments.toString());
                    Log.v("XDBaseListFrag", "" + e.toString());
                }
            }
        }
	}
}
