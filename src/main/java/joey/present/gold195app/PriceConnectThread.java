/*
 * Opens the price feed connection. It creates a UDP socket, sends one datagram of "login,"
 * followed by the selection to a fixed host and port, and then hands receiving over to a new
 * PriceReceiveThread. An IOException is reported through reportConnectFailure, and any other
 * exception is ignored.
 */
package joey.present.gold195app;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

final class PriceConnectThread extends Thread {
    final PriceView priceView;

    PriceConnectThread(PriceView priceview) {
        super();
        priceView = priceview;
    }

    @Override
    public final void run() {
        try {
            priceView.socket = new DatagramSocket();
            // The login text is passed as a format string with no arguments, so a '%' in the
            // selection makes format throw. That exception is caught by the silent catch below.
            String login = String.format((new StringBuilder("login,")).append(priceView.selected).toString(), new Object[0]);
            byte loginBytes[] = login.getBytes();
            InetAddress server = InetAddress.getByName("m1.fx678.com");
            priceView.sendPacket = new DatagramPacket(loginBytes, loginBytes.length, server, 0x528e);
            priceView.socket.send(priceView.sendPacket);
            byte buffer[] = new byte[1000];
            priceView.receivePacket = new DatagramPacket(buffer, buffer.length);
            // receiveThread is assigned before the thread starts, because the receive loop runs
            // only while it is the view's current receiveThread.
            priceView.receiveThread = new PriceReceiveThread(priceView, priceView.handler);
            priceView.prepareReceive();
            priceView.receiveThread.start();
        }
        catch (IOException exception) {
            priceView.reportConnectFailure();
        }
        catch (Exception exception) {
        }
    }

}
