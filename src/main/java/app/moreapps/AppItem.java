/*
 * Plain holder for one listed app's title, icon address and link, read by the two list adapters.
 */
package app.moreapps;

public class AppItem{

    public String title, iconUrl, url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Ignores its argument, since no field keeps a position.
     */
    public void setPosition(int i) {
    }
}
