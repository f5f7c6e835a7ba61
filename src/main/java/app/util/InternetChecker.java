/*
 * Checks connectivity by resolving a fixed host name through DNS. It returns true when resolution
 * succeeds and false when it throws UnknownHostException.
 */
package app.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public class InternetChecker implements Callable<Boolean> {
    @Override
    public Boolean call() {
        try {
            return !InetAddress.getByName("tradeportal.example").equals("");
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
