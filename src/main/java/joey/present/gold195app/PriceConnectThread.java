package joey.present.gold195app;

import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Opens a UDP socket, sends a login for selected, then starts the receive loop.
 */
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
            // selected is used as a format string, so a % in it would throw.
            String s = String.format((new StringBuilder("login,")).append(priceView.selected).toString(), new Object[0]);
            s.getBytes();
            byte loginBytes[] = s.getBytes();
            InetAddress inetaddress = InetAddress.getByName("m1.fx678.com");
            // 0x528e is port 21134.
            priceView.sendPacket = new DatagramPacket(loginBytes, loginBytes.length, inetaddress, 0x528e);
            priceView.socket.send(priceView.sendPacket);
            // This 1000-byte packet is stored on the view, but the receive loop allocates its own
            // buffers.
            byte buffer[] = new byte[1000];
            priceView.receivePacket = new DatagramPacket(buffer, buffer.length);
            priceView.receiveThread = new PriceReceiveThread(priceView, priceView.handler);
            priceView.prepareReceive();
            priceView.receiveThread.start();
        }
        catch (IOException exception) {
            // A failed lookup or send is reported; a socket closed meanwhile by a pause or a
            // reconnect is not.
            if (priceView.socket == null || !priceView.socket.isClosed()) {
                priceView.errorMessage = "\u65E0\u6CD5\u53D6\u5F97\u6570\u636E\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5\u3002";
                Message message = priceView.handler.obtainMessage();
                message.getData().putInt("total", 2);
                priceView.handler.sendMessage(message);
            }
        }
        catch (Exception exception) {
        }
    }

}
