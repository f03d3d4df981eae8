/*
 * Manages the custom lock screen wallpapers: it keeps image files and thumbnails on external
 * storage and a record for each in WallpaperDb, and it shows those records in a grid. On create it
 * ensures the bundled default wallpaper exists with a record, prunes unreferenced files at most
 * weekly, and loads the grid. A picked image goes to the cropper, and the crop result becomes a
 * new record that is set as the current wallpaper. Edit mode turns the header button into a delete
 * action and is left automatically when nothing deletable remains.
 */
package com.garnorio.locker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garnorio.library.util.PrefsHelper;
import com.garnorio.library.util.ScreenUtils;
import com.garnorio.library.util.ToastUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.adapter.WallpaperAdapter;
import com.garnorio.locker.bean.WallpaperBean;
import com.garnorio.locker.imagecrop.ImageCropper;
import com.garnorio.locker.provider.Settings2;
import com.garnorio.locker.provider.WallpaperDb;
import com.garnorio.locker.util.BitmapLoader;
import com.garnorio.locker.util.StoragePaths;
import com.garnorio.material.dialog.LDialog;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义壁纸页
 */
public class CustomWallpaperActivity extends BaseActivity implements View.OnClickListener {
    private GridView gridView;
    WallpaperAdapter wallpaperAdapter;
    /**
     * The adapter holds this same list, and refreshList refills it in place; assigning a new list
     * would detach the grid from the data.
     */
    List<WallpaperBean> wallpapers = new ArrayList<WallpaperBean>();
    /**
     * Both cropWallpaper and the crop result handler build the output file name from this value,
     * so they must see the same value for the result to be found.
     */
    long wallpaperTime = -1;
    private LImageButton editButton;
    private String imageSuffix = ".jpg";
    private final String lastCleanTimeKey = "last_clean_invalid_time";

    /**
     * Base name shared by the default wallpaper's image file and its thumbnail.
     */
    private String defaultWallpaperName = "default_wallpaper";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(context, "launch_custom_wallpaper");
        // Without storage the screen cannot work, so it toasts and finishes.
        if (StoragePaths.isStorageAvailable()) {
            StoragePaths.makeDirs(StoragePaths.WALLPAPER_DIR);
            StoragePaths.makeDirs(StoragePaths.THUMB_DIR);
            // The default wallpaper gets its record before cleanup runs, so its files count as
            // referenced and are kept.
            prepareDefaultWallpaper();
            // 每7天清理一次
            if (System.currentTimeMillis() - PrefsHelper.getInstance().getLong(lastCleanTimeKey, 0L) > DateUtils.WEEK_IN_MILLIS) {
                cleanInvalidWallpapers();
                PrefsHelper.getInstance().putLong(lastCleanTimeKey, System.currentTimeMillis());
            }
            refreshList();
        } else {
            ToastUtils.showShort(R.string.SdCard_Notexisting);
            finish();
        }
    }

    @Override
    protected void initViews() {
        // The adapter is created here because BaseActivity calls initViews during onCreate, before
        // refreshList needs it.
        wallpaperAdapter = new WallpaperAdapter(context, wallpapers);
        setContentView(R.layout.activity_custom_wallpaper);
        findViewById(R.id.header_left).setOnClickListener(this);
        editButton = (LImageButton) findViewById(R.id.header_right);
        editButton.setImageResource(R.drawable.icon_header_edit);
        editButton.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText(R.string.settings_lockscreen_wallpaper);
        gridView = (GridView) findViewById(R.id.wallpaper_gridview);
        gridView.setAdapter(wallpaperAdapter);
        gridView.setOnItemClickListener(new WallpaperItemClickListener(this));
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.id.header_layout;
    }

    /**
     * Copies the raw default image to the wallpaper directory if it is missing, builds its
     * thumbnail if that is missing, and adds a DB record only when none exists for its path. Each
     * file is checked on its own, so a missing thumbnail is rebuilt even when the image already
     * exists.
     */
    private void prepareDefaultWallpaper() {
        String defaultWallpaperPath = StoragePaths.WALLPAPER_DIR + defaultWallpaperName + imageSuffix;
        String defaultThumbPath = StoragePaths.THUMB_DIR + defaultWallpaperName + imageSuffix;
        File defaultWallpaperFile = new File(defaultWallpaperPath);
        File defaultThumbFile = new File(defaultThumbPath);
        if (!defaultWallpaperFile.exists()) {
            StoragePaths.copyStream(getResources().openRawResource(R.raw.default_wallpaper1), defaultWallpaperPath);
        }
        if (!defaultThumbFile.exists()) {
            int thumbWidth = ScreenUtils.getScreenWidth() / 2;
            Bitmap thumb = BitmapLoader.load(this, R.raw.default_wallpaper1);
            // The thumbnail is half the screen width at a 2:3 width-to-height ratio; on a
            // 1080-pixel-wide screen that is 540 by 810.
            thumb = Bitmap.createScaledBitmap(thumb, thumbWidth, thumbWidth * 3 / 2, true);
            try {
                StoragePaths.saveBitmap(thumb, StoragePaths.THUMB_DIR + defaultWallpaperName + imageSuffix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WallpaperBean wallpaper = new WallpaperBean();
        wallpaper.setWallpaperPath(StoragePaths.WALLPAPER_DIR + defaultWallpaperName + imageSuffix);
        if (!WallpaperDb.hasWallpapers(wallpaper.getWallpaperPath())) {
            wallpaper.setThumbPath(StoragePaths.THUMB_DIR + defaultWallpaperName + imageSuffix);
            wallpaper.setTime(System.currentTimeMillis());
            // Marked as provided so refreshList does not count it as a deletable custom wallpaper.
            wallpaper.setIsProvide(true);
            WallpaperDb.saveWallpaper(wallpaper);
        }
    }

    /**
     * Deletes every file in the wallpaper directory whose path matches no record's wallpaper path,
     * then every thumbnail whose absolute path matches no record's thumbnail path. Matching is
     * exact string equality, so stored paths must be spelled the way listFiles reports them.
     */
    private void cleanInvalidWallpapers() {
        // 清除无用的文件
        List<WallpaperBean> wallpaperBeans = WallpaperDb.getWallpapers();
        File wallpaperPathFile = new File(StoragePaths.WALLPAPER_DIR);
        File thumbPathFile = new File(StoragePaths.THUMB_DIR);
        // 先删除无用的壁纸文件
        try {
            // 删除无用的大图文件
            for (File wallpaper : wallpaperPathFile.listFiles()) {
                // An entry named like the thumbnail directory is skipped so it is not passed to
                // delete.
                if (wallpaper.getName().equals(thumbPathFile.getName())) {
                    continue;
                }
                boolean referencedByWallpaper = false;
                for (WallpaperBean w : wallpaperBeans) {
                    if (w.getWallpaperPath().equals(wallpaper.getPath())) {
                        referencedByWallpaper = true;
                        break;
                    }
                }
                if (!referencedByWallpaper) {
                    wallpaper.delete();
                }
            }
            // 删除无用的缩略图
            for (File thumb : thumbPathFile.listFiles()) {
                boolean referencedByThumb = false;
                for (WallpaperBean w : wallpaperBeans) {
                    if (w.getThumbPath().equals(thumb.getAbsolutePath())) {
                        referencedByThumb = true;
                        break;
                    }
                }
                if (!referencedByThumb) {
                    thumb.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads all records into the shared list and notifies the grid. The edit button is shown
     * only if some record is neither provided nor current, because only those can be deleted. For
     * example, with just the default and the current custom wallpaper the button is hidden.
     */
    final void refreshList() {
        wallpapers.clear();
        wallpapers.addAll(WallpaperDb.getWallpapers());
        wallpaperAdapter.notifyDataSetChanged();
        boolean customWallpaperExists = false;
        for (WallpaperBean w : wallpapers) {
            if (!w.isProvide() && !w.isCurrentWallpaper()) {
                customWallpaperExists = true;
                break;
            }
        }
        editButton.setVisibility(customWallpaperExists ? View.VISIBLE : View.GONE);
        // Edit mode is turned off directly rather than through setEditMode, because setEditMode
        // calls refreshList and would recurse.
        if (editMode && !customWallpaperExists) {
            editMode = false;
            wallpaperAdapter.setEditMode(editMode);
            editButton.setImageResource(R.drawable.icon_header_edit);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_right:
                // In edit mode the button acts as delete. With nothing selected it only toasts.
                // Otherwise it asks for confirmation, with a plural or singular message that
                // includes the count, and WallpaperDeleteListener handles the confirmation.
                if (editMode) {
                    int selectedCount = 0;
                    for (WallpaperBean wallpaper : wallpapers) {
                        if (wallpaper.isSelected()) ++selectedCount;
                    }
                    if (selectedCount == 0) {
                        ToastUtils.showShort(R.string.toast_wallpaper_no_selected);
                        return;
                    }
                    new LDialog.Builder(context).setTitle(R.string.dialog_tips)
                            .setMessage(getString(selectedCount > 1 ? R.string.dialog_delete_wallpapers_msg : R.string.dialog_delete_wallpaper_msg, selectedCount))
                            .setPositiveButton(R.string.ok, new WallpaperDeleteListener(this)).setNegativeButton(R.string.cancel, null).create().show();
                } else {
                    setEditMode(true);
                }
                break;
            case R.id.header_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Read by onClick, onBackPressed and refreshList; refreshList may clear it.
     */
    boolean editMode = false;

    /**
     * The trailing refreshList can switch edit mode straight back off when no deletable wallpaper
     * exists.
     */
    void setEditMode(boolean edit) {
        editMode = edit;
        wallpaperAdapter.setEditMode(editMode);
        editButton.setImageResource(editMode ? R.drawable.icon_header_themedetail_delete : R.drawable.icon_header_edit);
        refreshList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful results are handled. super.onActivityResult is reached only on RESULT_OK
        // and not after the early returns below.
        if (resultCode == RESULT_OK) {
            File wallpaper;
            switch (requestCode) {
                // The crop writes to the file named by wallpaperTime; if that file is absent
                // nothing is saved. Otherwise a thumbnail is made at the same half-width 2:3 size,
                // and a record marked current and not provided is stored. Settings2 then switches
                // to wallpaper type 1 with this path, and the grid scrolls to the top.
                case ImageCropper.REQUEST_CROP: // 裁剪完成
                    if (intent != null) {
                        wallpaper = new File(StoragePaths.WALLPAPER_DIR + wallpaperTime + imageSuffix);
                        if (!wallpaper.exists()) return;
                        int thumbWidth = ScreenUtils.getScreenWidth() / 2;
                        Bitmap thumb = StoragePaths.decodeBitmap(wallpaper.getAbsolutePath(), thumbWidth, thumbWidth * 3 / 2);
                        try {
                            StoragePaths.saveBitmap(thumb, StoragePaths.THUMB_DIR + wallpaperTime + imageSuffix);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        WallpaperBean wallpaperBean = new WallpaperBean();
                        wallpaperBean.setThumbPath(StoragePaths.THUMB_DIR + wallpaperTime + imageSuffix);
                        wallpaperBean.setWallpaperPath(StoragePaths.WALLPAPER_DIR + wallpaperTime + imageSuffix);
                        wallpaperBean.setTime(wallpaperTime);
                        wallpaperBean.setIsCurrentWallpaper(true);
                        wallpaperBean.setIsProvide(false);
                        WallpaperDb.saveWallpaper(wallpaperBean);
                        Settings2.setWallpaperType(1);
                        Settings2.setWallpaperPath(wallpaperBean.getWallpaperPath());
                        MobclickAgent.onEvent(context, "config_custom_wallpaper");
                        refreshList();
                        ToastUtils.showShort(R.string.settings_theme_or_wallpaper_success);
                        gridView.smoothScrollToPosition(0);
                    }
                    break;
                // A picked image is passed on to be cropped; the finished crop comes back later as
                // REQUEST_CROP.
                case ImageCropper.REQUEST_PICK: // 选择图片完成
                    if (intent != null && intent.getData() != null) {
                        cropWallpaper(intent.getData());
                    } else {
                        return;
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * The output file path matches the one REQUEST_CROP reads. Aspect ratio and maximum size both
     * equal the screen dimensions, so the result fills the screen.
     */
    private void cropWallpaper(Uri photoUri) {
        ImageCropper.of(photoUri, Uri.fromFile(new File(StoragePaths.WALLPAPER_DIR + wallpaperTime + imageSuffix)))
                .withAspect(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .withMaxSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .start(this);
    }

    /**
     * Back, whether from the header's left button or the system, first leaves edit mode and only
     * finishes when edit mode is off.
     */
    @Override
    public void onBackPressed() {
        if (editMode) setEditMode(false);
        else finish();
    }
}
