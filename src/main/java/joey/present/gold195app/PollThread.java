/*
 * Polls the view's socket for quote packets about once a second, merges matching ones into the
 * view's quote data and reports each result to the handler. The loop stops once view.running is
 * false or view.pollThread holds another thread. A matching packet clears errorMessage and sends
 * total 4. An IOException sets errorMessage and sends total 2. The text is written before sending
 * so the handler reads the matching message.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

final class PollThread extends Thread
{
	private long timeoutMillis = 10000;
	final FenbiView view;
	Handler handler;
	
	PollThread(FenbiView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}
	
	public final void run() {
		while (view.running && view.pollThread == this) {
    		try {
    			sleep(1000);
    		}
    		catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    		
    		try {
    			view.socket.receive(view.receivePacket);
    			// Only the received length is decoded. The code check below is a substring match,
    			// so a code "AG" also accepts a packet naming only "AG1000".
    			String packet = new String(view.receivePacket.getData(), 0, view.receivePacket.getLength());
    			
    			// 只处理包含当前品种代码的行情包
    			if (packet.indexOf("{") >= 0 && packet.indexOf("}") >= 0 && packet.indexOf(view.code) >= 0) {
    				view.quoteData = view.dataFetcher.parseQuote(packet, view.quoteData);
    				
    				Message message = handler.obtainMessage();
    				Bundle b = new Bundle();
    				b.putInt("total", 4);
    				message.setData(b);
    				
    				view.errorMessage = "";
    				handler.sendMessage(message);
    			}
    		}
    		catch (IOException e) {
    			Message message = handler.obtainMessage();
    			Bundle b = new Bundle();
            	b.putInt("total", 2);
            	message.setData(b);
            	
            	view.errorMessage = "无法取得数据！请稍后再试。";
    			handler.sendMessage(message);
    		}
    		
    	}
	}
	
}
