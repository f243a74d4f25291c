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

    public void setCountry(CountryBean country) {
        this.country = country;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getVmsversion() {
        return vmsversion;
    }

    public void setVmsversion(String vmsversion) {
        this.vmsversion = vmsversion;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public boolean isCheckvpn() {
        return checkvpn;
    }

    public void setCheckvpn(boolean checkvpn) {
        this.checkvpn = checkvpn;
    }

    public boolean isVpn() {
        return vpn;
    }

    public void setVpn(boolean vpn) {
        this.vpn = vpn;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public static class CountryBean implements Serializable {

        private IsoCountryBean country;

        public IsoCountryBean getCountry() {
            return country;
        }

        public void setCountry(IsoCountryBean country) {
            this.country = country;
        }
    }

    public static class IsoCountryBean implements Serializable {

        private String iso_code;

        public String getIso_code() {
            return iso_code;
        }

        public void setIso_code(String iso_code) {
            this.iso_code = iso_code;
        }
    }
}
