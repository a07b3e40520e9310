/*
 * Holds one SKU's id, spec-value name, prices kept as text, stock and picture, and nests the small
 * cover address of its main image. No field has a setter, so the getters only hand back what was
 * filled in.
 */
package com.zalsatec.module.goods.bean;

/**
 * One SKU of a goods. sku_name is its spec values, each followed by a space; picture 0 means the
 * SKU has no picture of its own.
 */
public class SkuBean {

    private int sku_id;
    private String sku_name;
    /**
     * Kept as text, like member_price. Nothing here does arithmetic on it, so callers show or
     * parse it as they need.
     */
    private String price;
    private String member_price;
    private int stock;
    private int picture;
    private SkuImgMainBean sku_img_main;

    public int getSku_id() {
        return sku_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getPrice() {
        return price;
    }

    public String getMember_price() {
        return member_price;
    }

    public int getStock() {
        return stock;
    }

    public int getPicture() {
        return picture;
    }

    public SkuImgMainBean getSku_img_main() {
        return sku_img_main;
    }

    public static class SkuImgMainBean {

        private String pic_cover_small;

        public String getPic_cover_small() {
            return pic_cover_small;
        }
    }
}
