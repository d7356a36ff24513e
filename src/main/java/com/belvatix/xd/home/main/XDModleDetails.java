/*
 * Activity that shows one page, chosen by the int EXTRA_TYPE extra, inside a shared container and
 * titles the toolbar to match. It also acts as the ActionModeHost for SelectionController.
 * onCreate registers it as host, and for the media pages and for the local, collection and cloud
 * pages, the shown fragment becomes the controller's fragment callback and gets the controller as
 * a listener. Edit views from the controller are placed in editContainer by setEditView and
 * cleared by finishEditing. Results of started activities, keyed by result code, end selection or
 * action mode.
 */
package com.belvatix.xd.home.main;

import com.belvatix.xd.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.SelectionController;
import com.belvatix.xd.coredata.control.ActionModeHost;
import com.belvatix.xd.coredata.control.PlayerControl;
import com.belvatix.xd.fragment.AboutUsFrag;
import com.belvatix.xd.fragment.CloudFrag;
import com.belvatix.xd.fragment.CollectionFrag;
import com.belvatix.xd.fragment.DownLoadFrag;
import com.belvatix.xd.fragment.FeedBackFrag;
import com.belvatix.xd.fragment.LocalFrag;
import com.belvatix.xd.fragment.VBaseFrag;
import com.belvatix.xd.fragment.VDocFrag;
import com.belvatix.xd.fragment.VMusicFrag;
import com.belvatix.xd.fragment.VOtherFrag;
import com.belvatix.xd.fragment.VPictureFrag;
import com.belvatix.xd.fragment.VVideoFrag;
import com.belvatix.xd.fragment.WIFIFrag;
import com.belvatix.xd.vfs.path.PathUtils;
import com.zalratec.engine.main.EBookEngineApplication;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class XDModleDetails extends AppCompatActivity implements View.OnClickListener, ActionModeHost {

    @ViewInject(R.id.home_modles_toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.home_modle_edt_layout_container)
    private FrameLayout editContainer;

    /**
     * Assigned only in showFragment's cases 0 to 4, each with a new VBaseFrag subclass. For every
     * other type it stays null.
     */
    private VBaseFrag currentFrag;
    /**
     * The page that SelectionController calls back into, and the page that finishEditing pauses.
     * It is set in onCreate for types 0 to 4, in showFragment for types 5 to 7, and in onClick.
     */
    private PlayerControl currentEditFrag;
    private SelectionController dataManager;
    private WIFIFrag wifiFrag;
    private AboutUsFrag aboutUsFrag;
    private FeedBackFrag feedBackFrag;
    private LocalFrag localFrag;
    private CloudFrag cloudFrag;
    private CollectionFrag collectionFrag;
    /**
     * Begun once in onCreate and committed inside showFragment. A FragmentTransaction can only be
     * committed once, so showFragment must run at most once per transaction.
     */
    FragmentTransaction transaction;
    private DownLoadFrag downLoadFrag;

    /**
     * Replaced in onCreate by the EXTRA_ROOT_PATH extra, which is null when the intent lacks it.
     * It is then copied into LocalFrag for type 5.
     */
    private String rootPath = "";
    /**
     * Replaced by the EXTRA_MODULE_TYPE extra, which may be null. It selects the title for types 0
     * and 4 and is forwarded to those fragments as an argument.
     */
    private String moduleType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modle_details);
        ViewUtils.inject(this);
        if (toolbar != null) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setTitle("Documents");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back_btn);
            // The back icon's clicks go to FinishClickListener, which is given this activity.
            toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        }

        transaction = getSupportFragmentManager().beginTransaction();
        // A missing type extra defaults to 0, so the e-book page is shown.
        int type = getIntent().getIntExtra(Extras.EXTRA_TYPE, 0);
        this.rootPath = getIntent().getStringExtra(Extras.EXTRA_ROOT_PATH);
        this.moduleType = getIntent().getStringExtra(Extras.EXTRA_MODULE_TYPE);

        // The controller is obtained and given this activity as host before showFragment. Cases 5
        // to 7 hand dataManager to their fragment immediately, and it must not be null at that
        // point.
        dataManager = SelectionController.getInstance(this);
        dataManager.setHost(this);

        showFragment(type);
        // types 0..4 are the media category pages
        if (type >= 0 && type <= 4) {
            // currentFrag is the media fragment that showFragment just created. It becomes the
            // edit target, is given the controller as listener and is registered as the
            // controller's fragment callback. Types such as 8 to 10 leave currentEditFrag null, so
            // finishEditing only updates the count text.
            currentEditFrag = currentFrag;
            currentEditFrag.addListener(dataManager);
            dataManager.setFragmentCallback(currentEditFrag);
        }
    }

    /**
     * Adds the page for type to the home_xdmodles_frag_parent_view container and commits the
     * shared transaction. Types 0 to 4 always build a new fragment tagged "HOME", while the other
     * known types first look for an existing fragment by tag and show it if found. Any other type,
     * such as 11, adds nothing, leaves the transaction uncommitted and keeps the "Documents" title
     * from onCreate.
     */
    private void showFragment(int type) {
        switch (type) {
            case 0:// 电子书
            {
                currentFrag = new VDocFrag();
                // moduleType is forwarded as the EXTRA_MODULE_TYPE argument even when it is null.
                Bundle bundle = new Bundle();
                bundle.putString(Extras.EXTRA_MODULE_TYPE, moduleType);
                currentFrag.setArguments(bundle);
                transaction.add(R.id.home_xdmodles_frag_parent_view, currentFrag, "HOME");
                transaction.commit();
                // Only a moduleType equal to MODULE_OFFICE gives the office-documents title. A
                // null or any other value gives the e-book title.
                if (moduleType != null && moduleType.equals(Extras.MODULE_OFFICE)) {
                    toolbar.setTitle("办公文档");
                } else {
                    toolbar.setTitle("电子书");
                }
            }
            break;
            case 1:// 图片
                currentFrag = new VPictureFrag();
                transaction.add(R.id.home_xdmodles_frag_parent_view, currentFrag, "HOME");
                transaction.commit();
                toolbar.setTitle("图片");
                break;
            case 2:// 音乐
                currentFrag = new VMusicFrag();
                transaction.add(R.id.home_xdmodles_frag_parent_view, currentFrag, "HOME");
                transaction.commit();
                toolbar.setTitle("音乐");
                break;
            case 3:// 视频
                currentFrag = new VVideoFrag();
                transaction.add(R.id.home_xdmodles_frag_parent_view, currentFrag, "HOME");
                transaction.commit();
                toolbar.setTitle("视频");
                break;
            case 4:// 其他
            {
                currentFrag = new VOtherFrag();
                Bundle bundle = new Bundle();
                bundle.putString(Extras.EXTRA_MODULE_TYPE, moduleType);
                currentFrag.setArguments(bundle);
                transaction.add(R.id.home_xdmodles_frag_parent_view, currentFrag, "HOME");
                transaction.commit();
                // A null or empty moduleType gives the generic "other" title, MODULE_APK gives the
                // installer title and MODULE_ARCHIVE gives the archive title. Any other non-empty
                // value sets no title here, so "Documents" from onCreate remains.
                if (moduleType != null && !moduleType.equals("")) {
                    if (moduleType.equals(Extras.MODULE_APK)) {
                        toolbar.setTitle("安装包");
                    } else if (moduleType.equals(Extras.MODULE_ARCHIVE)) {
                        toolbar.setTitle("压缩文件");
                    }
                } else {
                    toolbar.setTitle("其他");
                }
            }
            break;
            case 5:
                // An existing LOCAL fragment is shown again rather than added twice. Only a null
                // lookup causes a new one to be added.
                localFrag = (LocalFrag) getSupportFragmentManager().findFragmentByTag("LOCAL");
                if (localFrag == null) {
                    localFrag = new LocalFrag();
                    transaction.add(R.id.home_xdmodles_frag_parent_view, localFrag, "LOCAL");
                } else {
                    transaction.show(localFrag);
                }
                transaction.commit();
                toolbar.setTitle("本地");
                this.currentEditFrag = localFrag;
                // After the commit, the page is wired to the controller in both directions and
                // given the rootPath extra, which may be null.
                dataManager.setFragmentCallback(currentEditFrag);
                localFrag.addListener(dataManager);

                localFrag.rootPath = this.rootPath;
                break;
            case 6:
                collectionFrag = (CollectionFrag) getSupportFragmentManager().findFragmentByTag("COLLECTION");
                // Unlike the local, cloud, WIFI and download cases, this case also builds a new
                // fragment when the one found by tag is not added. The same check appears for the
                // about and feedback pages.
                if (collectionFrag == null || collectionFrag.isAdded() == false) {
                    collectionFrag = new CollectionFrag();
                    transaction.add(R.id.home_xdmodles_frag_parent_view, collectionFrag, "COLLECTION");
                } else {
                    transaction.show(collectionFrag);
                }
                // Here the controller wiring happens before commit, while the local and cloud
                // cases wire after commit. Both run within this same call.
                this.currentEditFrag = collectionFrag;
                dataManager.setFragmentCallback(currentEditFrag);
                collectionFrag.addListener(dataManager);
                transaction.commit();
                toolbar.setTitle("收藏");
                break;
            case 7:
                cloudFrag = (CloudFrag) getSupportFragmentManager().findFragmentByTag("CLOUD");
                if (cloudFrag == null) {
                    cloudFrag = new CloudFrag();
                    transaction.add(R.id.home_xdmodles_frag_parent_view, cloudFrag, "CLOUD");
                } else {
                    transaction.show(cloudFrag);
                }
                transaction.commit();
                toolbar.setTitle("云盘");
                this.currentEditFrag = cloudFrag;
                dataManager.setFragmentCallback(currentEditFrag);
                cloudFrag.addListener(dataManager);
                break;
            case 8:
                // The WIFI page is not wired to SelectionController. onClick handles the
                // wifi_look_upfiles_tv id by hiding wifiFrag and switching to the local page.
                wifiFrag = (WIFIFrag) getSupportFragmentManager().findFragmentByTag("WIFI");
                if (wifiFrag == null) {
                    wifiFrag = new WIFIFrag();
                    transaction.add(R.id.home_xdmodles_frag_parent_view, wifiFrag, "WIFI");
                } else {
                    transaction.show(wifiFrag);
                }
                transaction.commit();
                toolbar.setTitle("WIFI传输");
                break;
            case 9:// 关于我们
                aboutUsFrag = (AboutUsFrag) getSupportFragmentManager().findFragmentByTag("ABOUTUS");
                if (aboutUsFrag == null || aboutUsFrag.isAdded() == false) {
                    aboutUsFrag = new AboutUsFrag();
                    transaction.add(R.id.home_xdmodles_frag_parent_view, aboutUsFrag, "ABOUTUS");
                } else {
                    transaction.show(aboutUsFrag);
                }
                transaction.commit();
                toolbar.setTitle("关于我们");
                break;
            case 10:// 意见反馈
                feedBackFrag = (FeedBackFrag) getSupportFragmentManager().findFragmentByTag("FEEDBACK");
                if (feedBackFrag == null || feedBackFrag.isAdded() == false) {
                    feedBackFrag = new FeedBackFrag();
                    transaction.add(R.id.home_xdmodles_frag_parent_view, feedBackFrag, "FEEDBACK");
                } else {
                    transaction.show(feedBackFrag);
                }
                transaction.commit();
                toolbar.setTitle("意见反馈");
                break;
            case 14:// 传输管理
                // The transfer page is reused by its "DOWNLOAD" tag and gets no controller wiring.
                downLoadFrag = (DownLoadFrag) getSupportFragmentManager().findFragmentByTag("DOWNLOAD");
                if (downLoadFrag == null) {
                    downLoadFrag = new DownLoadFrag();
                    transaction.add(R.id.home_xdmodles_frag_parent_view, downLoadFrag, "DOWNLOAD");
                } else {
                    transaction.show(downLoadFrag);
                }
                transaction.commit();
                toolbar.setTitle("传输管理");
                break;
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the Context that ActionModeHost callers use.
        return this;
    }

    /**
     * Returns null when there is no toolbar, so callers must handle a missing action mode.
     */
    public ActionMode startToolbarActionMode(ActionMode.Callback callback) {
        return toolbar != null ? toolbar.startActionMode(callback) : null;
    }

    @Override
    public void setEditView(View v) {
        if (v != null) {
            editContainer.removeAllViews();
            editContainer.addView(v);
            editContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishEditing() {
        Log.e("TagTag", "stopEdit...");
        if (editContainer != null) {
            editContainer.removeAllViews();
            editContainer.setVisibility(View.GONE);
        }
        if (currentEditFrag != null) {
            currentEditFrag.pause();

        }
        if (dataManager != null)
            dataManager.updateCountText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 0:
            case 3:
            case 4:
                dataManager.exitSelectionMode();
                break;
            case 1:
                dataManager.finishActionMode();
                if (collectionFrag != null)
                    collectionFrag.createBreadcrumbItem();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wifi_look_upfiles_tv:
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.hide(wifiFrag);
                localFrag = (LocalFrag) getSupportFragmentManager().findFragmentByTag("LOCAL");
                if (localFrag == null) {
                    localFrag = new LocalFrag();
                    trans.add(R.id.home_xdmodles_frag_parent_view, localFrag, "LOCAL");
                } else {
                    trans.show(localFrag);
                }
                this.currentEditFrag = localFrag;
                dataManager.setFragmentCallback(currentEditFrag);
                localFrag.addListener(dataManager);
                // rootPath is set before this transaction's commit, whereas showFragment's case 5
                // sets it after committing.
                this.localFrag.rootPath = PathUtils.normalizePath(EBookEngineApplication.rootPath + "wifibooks/");

                trans.commit();
                toolbar.setTitle("本地");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // The menu key is consumed here as well, so no default menu handling runs.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        com.d.a.b_2.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        com.d.a.b_2.b(this);
        super.onResume();
    }
}
