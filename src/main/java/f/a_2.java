/*
 * A listener base whose callbacks all have empty bodies, so a subclass overrides only the events
 * it needs and the rest stay no-ops. Each callback gets its ertyui_2 plus, depending on the
 * overload, a byte count, an exception, a domain name with its addresses, a socket address and
 * proxy, or a nullable j_2 or c_2. tyuiop_4 overrides nothing, and the static tyuiop wraps one
 * listener as a fghjkl_2 factory.
 */
package f;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import javax.annotation.Nullable;

/**
 * <pre>
 *     desc   : 接口请求生命周期监听类
 * </pre>
 */
public abstract class a_2 {
    /**
     * 空实现，不处理任何回调
     */
    public static final a_2 tyuiop_4 = new a_2() { };

    /**
     * The returned factory ignores its argument and gives back the same listener for every call,
     * so any state held in that listener is shared by all the calls it serves.
     */
    public static fghjkl_2 tyuiop(final a_2 listener) {
        return new fghjkl_2() {
            @Override
            public a_2 tyuiop(ertyui_2 call) {
                return listener;
            }
        };
    }

    public void dfghjk(ertyui_2 call) {
    }

    public void ertyui(ertyui_2 call) {
    }

    public void fghjkl(ertyui_2 call) {
    }

    public void iopasd(ertyui_2 call) {
    }

    public void raldedex(ertyui_2 call) {
    }

    public void rtyuio(ertyui_2 call) {
    }

    public void rtyuio(ertyui_2 call, long read) {
    }

    public void rtyuio(ertyui_2 call, jksdfj_2 protocol) {
    }

    public void tyuiop(ertyui_2 call) {
    }

    public void tyuiop(ertyui_2 call, long read) {
    }

    public void tyuiop(ertyui_2 call, @Nullable c_2 connection) {
    }

    public void tyuiop(ertyui_2 call, jksdfj_2 protocol) {
    }

    public void tyuiop(ertyui_2 call, l request) {
    }

    public void tyuiop(ertyui_2 call, n response) {
    }

    public void tyuiop(ertyui_2 call, IOException ioe) {
    }

    public void tyuiop(ertyui_2 call, String domainName) {
    }

    public void tyuiop(ertyui_2 call, String domainName, List<InetAddress> inetAddressList) {
    }

    public void tyuiop(ertyui_2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    }

    public void tyuiop(ertyui_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable j_2 handshake) {
    }

    public void tyuiop(ertyui_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable j_2 handshake, IOException ioe) {
    }

    public interface fghjkl_2 {
        a_2 tyuiop(ertyui_2 call);
    }
}
