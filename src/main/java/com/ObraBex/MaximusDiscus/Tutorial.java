/*
 * Shows the tutorial layout in a ScrollView with both scroll bars hidden, and starts it scrolled
 * to position (1, 960).
 */
package com.ObraBex.MaximusDiscus;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;

import com.ObraBex.R;

public class Tutorial extends Activity 
{
	ScrollView _sView;
	
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial);
        
        _sView = (ScrollView)findViewById(R.id.ScrollView01);
        _sView.setVerticalScrollBarEnabled(false);
        _sView.setHorizontalScrollBarEnabled(false);
        
        _sView.setSmoothScrollingEnabled(true);
        
        	  // Posting defers the scroll until the view has been laid out, because a scroll made
        	  // during onCreate would act on a view that has not been measured yet.
        	  _sView.post(new Runnable() {
        	        public void run() {
        	        	_sView.scrollTo(1, 960);
        	        }
        	    });
        
        
    }
}
