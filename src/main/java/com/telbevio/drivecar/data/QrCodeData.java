package com.telbevio.drivecar.data;

public class QrCodeData {


    /**
     * communityQrCode : 22erewrewrwerwe
     * desc : 邀请码：REFEAT
     */
    public String communityQrCode;
    public String desc;
}
