package joey.present.gold195app;

final class NewsOnTopKeepAliveThread extends Thread
{
	final NewsOnTopService service;
	
	NewsOnTopKeepAliveThread(NewsOnTopService paramNewsOnTopService){
		  this.service = paramNewsOnTopService;
	  	
	  }
	
	public final void run()
	  {
	    while (this.service.running)
	    {
	      try
	      {
	        Thread.sleep(8000L);
	      }
	      catch (InterruptedException localInterruptedException)
	      {
	        localInterruptedException.printStackTrace();
	      }
	      String str2 = String.format("active,active");
	      str2.getBytes();
	      byte[] arrayOfByte = str2.getBytes();
	      try
	      {
	        this.service.sendPacket.setData(arrayOfByte);
	        this.service.socket.send(this.service.sendPacket);
	      }
	      catch (Exception localException)
	      {
	      }
	    }
	  }
}
