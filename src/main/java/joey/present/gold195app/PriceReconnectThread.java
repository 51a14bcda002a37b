/*
 * Rebuilds the price feed connection. It closes the old socket and clears the thread references,
 * so the old receive loop stops. It then opens a new socket, sends the same login datagram as the
 * first connect, and starts new receive and keep-alive threads. An IOException is reported through
 * reportConnectFailure, and other exceptions are ignored.
 */
package joey.present.gold195app;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

final class PriceReconnectThread extends Thread {
    final PriceView priceView;

    PriceReconnectThread(PriceView priceview) {
        super();
        priceView = priceview;
    }

    @Override
    public final void run() {
        try {
            // Closing the socket unblocks the old thread's receive with an IOException. The null
            // receiveThread then makes that thread exit.
            priceView.socket.close();
            priceView.receiveThread = null;
            priceView.workerThread = null;
            priceView.socket = new DatagramSocket();
            String login = String.format((new StringBuilder("login,")).append(priceView.selected).toString(), new Object[0]);
            byte loginBytes[] = login.getBytes();
            InetAddress server = InetAddress.getByName("m1.fx678.com");
            priceView.sendPacket = new DatagramPacket(loginBytes, loginBytes.length, server, 0x528e);
            priceView.socket.send(priceView.sendPacket);
            byte buffer[] = new byte[1000];
            priceView.receivePacket = new DatagramPacket(buffer, buffer.length);
            priceView.receiveThread = new PriceReceiveThread(priceView, priceView.handler);
            priceView.prepareReceive();
            priceView.receiveThread.start();
            // The keep-alive thread is started here directly instead of through handler code 1.
            priceView.workerThread = new KeepAliveThread(priceView, (byte) 0);
            priceView.workerThread.start();
        }
        catch (IOException exception) {
            priceView.reportConnectFailure();
        }
        catch (Exception exception) {
        }
    }

}
