/*
 * Sends one client request over UDP and estimates how far the local clock is from the server's. It
 * keeps the corrected time together with the elapsedRealtime at which it was taken, so adding the
 * uptime passed since gives the current time.
 */
package app.cache.worker.store.time;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** SNTP client (RFC 4330): asks a time server once and keeps its time with the uptime it was read at. */
public class SntpClient {
    private static final int NTP_PORT = 123;
    /**
     * Seconds from 1900 to 1970: 70 years of 365 days plus 17 leap days make 25567 days, or
     * 2,208,988,800 seconds.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;
    private long elapsedRealtime;
    private long clockOffset;

    public boolean requestTime(String host, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // version 3, client mode
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTime(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // The arrival time is derived from the monotonic uptime, so a wall-clock change during
            // the round trip does not skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);
            long receiveTime = readTime(buffer, 32);
            long transmitTime = readTime(buffer, 40);
            // With T1 as request, T2 as server receive, T3 as server transmit and T4 as arrival,
            // offset = ((T2-T1)+(T3-T4))/2. For example, T1=1000, T2=1600, T3=1610 and T4=1030
            // give (600+580)/2 = 590 ms.
            clockOffset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            elapsedRealtime = responseTicks;
            return true;
        } catch (Exception e) {
            // A timeout, an unknown host or any other exception returns false and leaves the
            // earlier values untouched.
            return false;
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public long getClockOffset() {
        return clockOffset;
    }

    private static long readTime(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction is in units of 1/2^32 second, so 0x80000000 adds 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static void writeTime(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
