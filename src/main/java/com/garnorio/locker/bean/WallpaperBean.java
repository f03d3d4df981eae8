package com.garnorio.locker.bean;

/**
 * 壁纸: a row of the wallpapers table, with the list's current and selected marks.
 */
public class WallpaperBean {

    private int id;
    private String thumbPath;
    private String wallpaperPath;
    private long time;
    /**
     * Provided by the app (the default wallpaper), so it cannot be deleted.
     */
    private boolean provide;
    private boolean currentWallpaper;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getWallpaperPath() {
        return wallpaperPath;
    }

    public void setWallpaperPath(String wallpaperPath) {
        this.wallpaperPath = wallpaperPath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isProvide() {
        return provide;
    }

    public void setIsProvide(boolean provide) {
        this.provide = provide;
    }

    public boolean isCurrentWallpaper() {
        return currentWallpaper;
    }

    public void setIsCurrentWallpaper(boolean currentWallpaper) {
        this.currentWallpaper = currentWallpaper;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
