/*
 * Carries a single qrCodeImage string on top of BaseBean, readable by field or accessor.
 */
package com.galtalio.bean;

public class SellCodeShareBean2 extends BaseBean{



    public String qrCodeImage;

    public String getQrCodeImage() {
        return qrCodeImage;
    }

    public void setQrCodeImage(String qrCodeImage) {
        this.qrCodeImage = qrCodeImage;
    }
}
