/*
 * One promo entry's name, package and icon URL, as public fields.
 */
package jad.photo.bottle.frames.exit;

public class HomeStaticLeftClass {
    public String app_name;
    public String app_pakage_name;
    public String app_icon_url;
}
