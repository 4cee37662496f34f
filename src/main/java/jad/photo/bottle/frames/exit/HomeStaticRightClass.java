/*
 * The same three public fields as the left entry, for the right list.
 */
package jad.photo.bottle.frames.exit;

public class HomeStaticRightClass {
    public String app_name;
    public String app_pakage_name;
    public String app_icon_url;
}
