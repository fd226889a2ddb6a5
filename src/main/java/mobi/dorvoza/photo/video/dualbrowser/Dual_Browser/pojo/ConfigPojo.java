/*
 * A row object that the session reads and writes by reflection: each non-static field is a column
 * of the same name, and the no-argument constructor builds the rows read back. id stays 0 until an
 * insert gives it the database's key. Only the five-argument constructor fills url1_text and
 * url2_text from the addresses; each setter changes just its own field, so setting an address
 * leaves its text as it was.
 */
package mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.pojo;

import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.utils.TextUrlUtils;

/**
 * One saved pair of addresses, stored as a row of the ConfigPojo table. image is a mipmap
 * resource name; custom rows are the ones the user added and may delete.
 */
public class ConfigPojo {
    private int id;
    private String name;
    private String url1;
    private String url2;
    private String url1_text;
    private String url2_text;
    private String image;
    /**
     * Stored as 1 or 0, and read back as true for any nonzero value.
     */
    private boolean custom;

    public ConfigPojo() {
    }

    public ConfigPojo(String name, String url1, String url2, String image, boolean custom) {
        this.name = name;
        this.url1 = url1;
        this.url2 = url2;
        this.url1_text = TextUrlUtils.getNameFromUrl(url1);
        this.url2_text = TextUrlUtils.getNameFromUrl(url2);
        this.image = image;
        this.custom = custom;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getUrl1_text() {
        return url1_text;
    }

    public void setUrl1_text(String url1_text) {
        this.url1_text = url1_text;
    }

    public String getUrl2_text() {
        return url2_text;
    }

    public void setUrl2_text(String url2_text) {
        this.url2_text = url2_text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }
}
