/*
 * Runnable that finds the device's first non-loopback IPv6 address and hands it back through a
 * caller-supplied one-element array. The caller reads index 0 once run has finished, for example
 * after joining the thread that ran it.
 */
package app.upload;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class AddressFetcher implements Runnable {
    public final DeviceInfo deviceInfo;
    /**
     * Needs length at least 1. run writes index 0 with no synchronization, so a reader in another
     * thread must wait for completion, such as a join, to see the value.
     */
    public final String[] resultHolder;

    public AddressFetcher(DeviceInfo deviceInfo, String[] resultHolder) {
        this.deviceInfo = deviceInfo;
        this.resultHolder = resultHolder;
    }

    // Stores the first non-loopback IPv6 address, or an empty string, in resultHolder[0].
    @Override
    public void run() {
        String addr = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // The label lets the inner loop's break leave both loops, so the first match across
            // all interfaces wins.
            networkLoop:
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                Enumeration<InetAddress> addrs = iface.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress inetAddr = addrs.nextElement();
                    // Only loopback and IPv4 addresses are skipped, so a link-local IPv6 address
                    // can be returned if its interface comes first.
                    if (!inetAddr.isLoopbackAddress() && (inetAddr instanceof Inet6Address)) {
                        addr = inetAddr.getHostAddress();
                        break networkLoop;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Written even after an exception, which leaves "" in the holder.
        resultHolder[0] = addr;
    }
}
