package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/** Opens the download manager's connections, directly or through a proxy. */
public class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    /** type: the network check that asks (1 the first detector, 2 the second); both open the same way. */
    public URLConnection createConnection(URL url, Proxy proxy, int type) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
