/*
 * Packet line reduced to its cover picture, reached through picture_info. PictureInfoBean is a
 * nested type separate from the other picture types.
 */
package com.zalsatec.module.goods.bean;

/**
 * One goods line of a shipment packet.
 */
public class PacketOrderGoods {

    private PictureInfoBean picture_info;

    public PictureInfoBean getPicture_info() {
        return picture_info;
    }

    public static class PictureInfoBean {

        private String pic_cover;

        public String getPic_cover() {
            return pic_cover;
        }
    }
}
