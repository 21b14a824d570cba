/*
 * Mutable menu item holding an icon URL, a title and a target URL. FunctionAdapter shows the title
 * and downloads the icon, and uses its built-in image when icon is null or empty.
 */
package cn.gallalia.sdk_core.entity;

/** 悬浮球菜单的一项 */
public class MenuConfigData {
    private String icon;
    private String title;
    private String url;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Gives "title:url", for example "Help:null" when url is unset.
        return title + ":" + url;
    }
}
