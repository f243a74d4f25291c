package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * System info of GET /v1/sysinfo/version (caller IP, country, middleware version, server time,
 * whether to check for a VPN); the VPN check and other yes/no calls answer with the same shape.
 */
public class SysInfoBean implements Serializable {

    private CountryBean country;
    private String ip;
    private String vmsversion;
    private String systemTime;
    private boolean checkvpn;
    private boolean vpn;
    // answer of yes/no calls such as hasPendingInvitation
    private boolean result;

    public CountryBean getCountry() {
        return country;
    }

    public String getIp() {
        return ip;
    }

    public String getVmsversion() {
        return vmsversion;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public boolean isCheckvpn() {
        return checkvpn;
    }

    public boolean isVpn() {
        return vpn;
    }

    public boolean isResult() {
        return result;
    }

    public static class CountryBean implements Serializable {

        private IsoCountryBean country;

        public IsoCountryBean getCountry() {
            return country;
        }
    }

    public static class IsoCountryBean implements Serializable {

        private String iso_code;

        public String getIso_code() {
            return iso_code;
        }
    }
}
