/*
 * Runs on the handler's thread and reads the int under "total" from each message's bundle. A
 * bundle without that key reads as 0, which matches no branch. The checks are separate ifs, but
 * the codes are distinct, so at most one branch runs per message.
 */
package joey.present.gold195app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Turns the "total" code from a worker into UI work on the handler's thread: 1 first load, 2 load
 * error, 3 and 5 watch-list notices, 4 refresh.
 */
final class CalendarHandler extends Handler {
	final CalendarView calendar;
	/**
	 * The no-argument Handler constructor binds to the creating thread's Looper, so handleMessage
	 * runs on that thread.
	 */
	CalendarHandler(CalendarView cv){
		super();
		this.calendar=cv;
	}
	
	public final void handleMessage(Message msg) {
    	Bundle b = msg.getData();
    	int total = b.getInt("total");
    	if(total==1){
    		// Codes 1 and 4 toast a notice when calendarItems is null or empty, and still call
    		// showCalendarList.
    		if(calendar.calendarItems==null ||calendar.calendarItems.size()<=0){
    			Toast.makeText(calendar.getApplicationContext(), "今日无重要数据公布", Toast.LENGTH_LONG).show();    			
    		}
    		calendar.showCalendarList();    				
    	}
    	// Code 2 shows statusMessage only when it is not the empty string.
    	if(total==2 && !"".equals(calendar.statusMessage)){
    		Toast.makeText(calendar.getApplicationContext(), calendar.statusMessage, Toast.LENGTH_LONG).show();
    	}
    		if(total==3){
    			Toast.makeText(calendar.getApplicationContext(), "您还没有添加过自选行情" , 2000).show(); 
    		}
    		// Code 4 is ignored while calendar.active is false, so a refresh that finishes after
    		// the screen is left shows nothing.
    		if(total==4 && calendar.active){
    		
    		if(calendar.calendarItems==null ||calendar.calendarItems.size()<=0){
    			Toast.makeText(calendar.getApplicationContext(), "今日无重要数据公布", Toast.LENGTH_LONG).show();    			
    		}
    		calendar.showCalendarList();
    		Toast.makeText(calendar.getApplicationContext(), "数据已更新!", 1000).show();    		
    	}
    		if(total==5){
    			Toast.makeText(calendar.getApplicationContext(), "您还没有添加过自选行情，请到行情详细画面中点击【+自选】添加自选行情数据", Toast.LENGTH_LONG).show(); 
    		}
    		
    }

}
