// Stand-in for the com.jaydenxiao.common.commonutils.IpUtils library class: the device's IPv4 address.
package com.jaydenxiao.common.commonutils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IpUtils {
    /** First non-loopback IPv4 address, or 127.0.0.1 when there is none. */
    public static String GetHostIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.loge("GetHostIp: " + e);
        }
        return "127.0.0.1";
    }
}
