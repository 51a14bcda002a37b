/*
 * While the service's running flag is set, sends the fixed text "active,active" through the
 * service's socket every 8 seconds, reusing its send packet. Send errors are ignored and the loop
 * continues.
 */
package joey.present.gold195app;

final class NewsOnTopKeepAliveThread extends Thread
{
	final NewsOnTopService service;
	
	NewsOnTopKeepAliveThread(NewsOnTopService service){
		  this.service = service;
	  	
	  }
	
	public final void run()
	  {
	    while (this.service.running)
	    {
	      try
	      {
	        Thread.sleep(8000L);
	      }
	      catch (InterruptedException e)
	      {
	        e.printStackTrace();
	      }
	      byte[] keepAlive = "active,active".getBytes();
	      try
	      {
	        this.service.sendPacket.setData(keepAlive);
	        this.service.socket.send(this.service.sendPacket);
	      }
	      catch (Exception e)
	      {
	      }
	    }
	  }
}
