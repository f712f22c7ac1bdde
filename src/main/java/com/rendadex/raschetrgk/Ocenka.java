/*
 * Shows seven numeric limits looked up from a hard-coded table, keyed by a category (1 to 3) and a
 * nominal thickness that the "MyPref" preferences file must already hold. All the work happens in
 * onCreate: it colours the action and status bars, binds the views, reads the category, diameter
 * and thickness, picks the one matching table row and writes each of its seven values into its own
 * TextView. The activity only reads preferences and never writes them, keeps no state beyond its
 * view references, and its single button just goes back.
 */
package com.rendadex.raschetrgk;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Implements the click listener itself so the one button can be routed to onClick by view id.
 */
public class Ocenka extends Activity implements View.OnClickListener {
	Button otmena;
	SharedPreferences sPref;
	SharedPreferences sPref0; 
	
    /**
     * Preference keys for the stored strings; they must equal the keys used when the values were
     * saved, otherwise getString falls back to the empty default.
     */
    final String SAVED_TOLSCHNOM = "saved_tolschnom";
    final String SAVED_TOLSCHNOMTV = "saved_tolschnomtv";
    final String SAVED_DIAM = "saved_diam";
    final int SAVED_KAT = 0;
    /**
     * The last seven views receive d1 through d7 in that fixed order at the end of onCreate.
     */
    TextView kategoriya, size, dnrv, dnrs, dv, ds, dnr, dnsh, dch; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ocenka);
		// The same green is applied to the action bar here and to the status bar below so both
		// bars match.
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff7fa40f")));
	    ImageView homeIcon = (ImageView) this.findViewById(android.R.id.home);
      homeIcon.setPadding(47, 0, 17, 0);
      
      // setStatusBarColor only exists from API 21, and the translucent-status flag is cleared
      // first because a translucent status bar does not show the colour.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		      Window window = this.getWindow();
		      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		      window.setStatusBarColor(Color.parseColor("#ff7fa40f"));
		  		}
		
    otmena = (Button) this.findViewById(R.id.otmena);
		otmena.setOnClickListener(this);

		kategoriya = (TextView) this.findViewById(R.id.kategoriya);
		size = (TextView) this.findViewById(R.id.size);
	  dnrv = (TextView) this.findViewById(R.id.dnrv);
	  dnrs = (TextView) this.findViewById(R.id.dnrs);
	  dv = (TextView) this.findViewById(R.id.dv);
	  ds = (TextView) this.findViewById(R.id.ds);
	  dnr = (TextView) this.findViewById(R.id.dnr);
	  dnsh = (TextView) this.findViewById(R.id.dnsh);
	  dch = (TextView) this.findViewById(R.id.dch);
	  // All seven values start at zero, so any category or thickness that matches no row is
	  // displayed as "0.0".
	  double d1=0, d2=0, d3=0, d4=0, d5=0, d6=0, d7=0;
   
     sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
       // A missing key yields 0, which matches none of the three category checks, leaving the
       // label as the layout defines it and every value at zero.
       int kat = sPref.getInt("Kat", 0);
     
       if(kat == 1) {kategoriya.setText("I"); }
       if(kat == 2) {kategoriya.setText("II"); }
       if(kat == 3) {kategoriya.setText("III"); }
       
       String diam = sPref.getString(SAVED_DIAM, "");
       String tolschnom = sPref.getString(SAVED_TOLSCHNOM, "");
       
       // The label joins the raw strings, for example diameter "219" and thickness "8" give
       // "Ø219x8", with no parsing or rounding.
       size.setText("Ø"+diam+"x"+tolschnom);
       
       // Expects the saved thickness to be a numeric string; an empty or non-numeric value makes
       // parseDouble throw NumberFormatException before any value is shown.
       double tolsch = Double.parseDouble(tolschnom);
       
       // Table values chosen by category and nominal thickness range
       if (kat == 1 ) {
   	    // Each row covers a half-open range (lower, upper], so a boundary value belongs to the
   	    // lower row, e.g. 1.5 selects this first row rather than the next. The rows are contiguous
   	    // and do not overlap, so for any thickness above 1 exactly one assignment runs;
   	    // thicknesses of 1 or less match nothing. The non-short-circuit & evaluates both
   	    // comparisons but gives the same result as &&.
   	    if ((tolsch > 1) & (tolsch <= 1.5))
   	          {d1 = 0.2; d2 = 0.3; d3 = 10; d4 = 0.15; d5 = 3.0; d6 = 0.2; d7 = 1;}
   	    if ((tolsch > 1.5) & (tolsch <= 2.0))
         	    {d1 = 0.3; d2 = 0.4; d3 = 10; d4 = 0.3; d5 = 3.0; d6 = 0.3; d7 = 1;}
        if ((tolsch > 2.0) & (tolsch <= 2.5))
         	    {d1 = 0.4; d2 = 0.6; d3 = 10; d4 = 0.6; d5 = 3.0; d6 = 0.4; d7 = 1;}
   	    if ((tolsch > 2.5) & (tolsch <= 3.0))
         	    {d1 = 0.5; d2 = 0.8; d3 = 10; d4 = 1.0; d5 = 3.0; d6 = 0.5; d7 = 1;}
        if ((tolsch > 3.0) & (tolsch <= 4.5))
         	    {d1 = 0.6; d2 = 1.0; d3 = 10; d4 = 1.4; d5 = 3.0; d6 = 0.6; d7 = 1;}
        if ((tolsch > 4.5) & (tolsch <= 6.0))
         	    {d1 = 0.8; d2 = 1.2; d3 = 11; d4 = 2.5; d5 = 3.0; d6 = 0.8; d7 = 1;}
        if ((tolsch > 6) & (tolsch <= 7.5))
         	    {d1 = 1.0; d2 = 1.5; d3 = 11; d4 = 4.0; d5 = 3.0; d6 = 1.0; d7 = 1;}
        if ((tolsch > 7.5) & (tolsch <= 10.0))
         	    {d1 = 1.2; d2 = 2.0; d3 = 12; d4 = 5.5; d5 = 3.5; d6 = 1.2; d7 = 1;}
        if ((tolsch > 10.0) & (tolsch <= 12.0))
         	    {d1 = 1.5; d2 = 2.5; d3 = 12; d4 = 7.5; d5 = 3.5; d6 = 1.5; d7 = 1;}
        if ((tolsch > 12.0) & (tolsch <= 14.0))
     	    {d1 = 1.5; d2 = 2.5; d3 = 13; d4 = 9.0; d5 = 4.0; d6 = 1.5; d7 = 1;}
        if ((tolsch > 14.0) & (tolsch <= 18.0))
         	    {d1 = 2.0; d2 = 3.0; d3 = 13; d4 = 11; d5 = 4.0; d6 = 2.0; d7 = 1;}
   	    if ((tolsch > 18.0) & (tolsch <= 21.0))
         		{d1 = 2.0; d2 = 3.0; d3 = 14; d4 = 14; d5 = 4.0; d6 = 2.0; d7 = 1;} 
   	    if ((tolsch > 21.0) & (tolsch <= 24.0))
         		{d1 = 2.0; d2 = 3.0; d3 = 14; d4 = 17.5; d5 = 5.0; d6 = 2.0; d7 = 1;} 
         if ((tolsch > 24.0) & (tolsch <= 27.0))
        	    {d1 = 2.5; d2 = 3.5; d3 = 15; d4 = 20; d5 = 5.0; d6 = 2.5; d7 = 2;}
        if ((tolsch > 27.0) & (tolsch <= 30.0))
         		{d1 = 2.5; d2 = 3.5; d3 = 15; d4 = 23; d5 = 6.0; d6 = 2.5; d7 = 2;} 
         if ((tolsch > 30.0) & (tolsch <= 35.0))
         		{d1 = 2.5; d2 = 4.0; d3 = 16; d4 = 26; d5 = 6.0; d6 = 2.5; d7 = 2;} 
       	    if ((tolsch > 35.0) & (tolsch <= 40.0))
         		{d1 = 3.0; d2 = 4.5; d3 = 17; d4 = 30; d5 = 7.0; d6 = 3.0; d7 = 2;} 
       	    if ((tolsch > 40.0) & (tolsch <= 45.0))
         		{d1 = 3.0; d2 = 4.5; d3 = 18; d4 = 34; d5 = 8.0; d6 = 3.0; d7 = 2;} 
       	    if ((tolsch > 45.0) & (tolsch <= 50.0))
         		{d1 = 3.0; d2 = 4.5; d3 = 19; d4 = 38; d5 = 9.0; d6 = 3.0; d7 = 2;}
       	    if ((tolsch > 50.0) & (tolsch <= 55.0))
         		{d1 = 3.0; d2 = 4.5; d3 = 20; d4 = 42; d5 = 10; d6 = 3.0; d7 = 2;}
            if ((tolsch > 55.0) & (tolsch <= 65.0))
         		{d1 = 3.5; d2 = 5.0; d3 = 21; d4 = 48; d5 = 10; d6 = 3.5; d7 = 2;}
       	    if ((tolsch > 65.0) & (tolsch <= 75.0))
         		{d1 = 3.5; d2 = 5.0; d3 = 22; d4 = 56; d5 = 10; d6 = 3.5; d7 = 2;}
       	    // Open-ended top row: every thickness above 75 takes these values.
       	    if (tolsch > 75.0)
         		{d1 = 4.0; d2 = 6.0; d3 = 23; d4 = 64; d5 = 10; d6 = 4.0; d7 = 2;}
       	} 	    
       // Category 2 uses its own breakpoints, so the same thickness maps to different numbers per
       // category. Example: thickness 7 falls in (6.5, 8.5], giving 1.2, 2.0, 12, 6.5, 4.0, 1.2
       // and 2.
       if (kat == 2 ) {
         	    if ((tolsch > 1.0) & (tolsch <= 1.5))
         	          {d1 = 0.3; d2 = 0.4; d3 = 11; d4 = 0.4; d5 = 4.0; d6 = 0.3; d7 = 1;}
         	    if ((tolsch > 1.5) & (tolsch <= 2.0))
               	    {d1 = 0.4; d2 = 0.6; d3 = 11; d4 = 0.6; d5 = 4.0; d6 = 0.4; d7 = 1;}
              if ((tolsch > 2) & (tolsch <= 2.5))
               	    {d1 = 0.5; d2 = 0.8; d3 = 11; d4 = 1.2; d5 = 4.0; d6 = 0.5; d7 = 1;}
         	    if ((tolsch > 2.5) & (tolsch <= 3.5))
               	    {d1 = 0.6; d2 = 1.0; d3 = 11; d4 = 1.7; d5 = 4.0; d6 = 0.6; d7 = 1;}
              if ((tolsch > 3.5) & (tolsch <= 5.0))
               	    {d1 = 0.8; d2 = 1.2; d3 = 11; d4 = 3.0; d5 = 4.0; d6 = 0.8; d7 = 1;}
              if ((tolsch > 5) & (tolsch <= 6.5))
               	    {d1 = 1.0; d2 = 1.5; d3 = 12; d4 = 4.5; d5 = 4.0; d6 = 1.0; d7 = 2;}
              if ((tolsch > 6.5) & (tolsch <= 8.5))
            	    {d1 = 1.2; d2 = 2.0; d3 = 12; d4 = 6.5; d5 = 4.0; d6 = 1.2; d7 = 2;}
              if ((tolsch > 8.5) & (tolsch <= 10.0))
            	    {d1 = 1.5; d2 = 2.5; d3 = 13; d4 = 8.5; d5 = 4.0; d6 = 1.5; d7 = 2;}
              if ((tolsch > 10.0) & (tolsch <= 12.0))
            	    {d1 = 1.5; d2 = 2.5; d3 = 13; d4 = 10; d5 = 5.0; d6 = 1.5; d7 = 2;}
              if ((tolsch > 12.0) & (tolsch <= 15.0))
            	    {d1 = 2.0; d2 = 3.0; d3 = 14; d4 = 12; d5 = 5.0; d6 = 2.0; d7 = 2;}
           if ((tolsch > 15.0) & (tolsch <= 18.0))
            	    {d1 = 2.0; d2 = 3.0; d3 = 14; d4 = 15; d5 = 5.0; d6 = 2.0; d7 = 2;}
              if ((tolsch > 18.0) & (tolsch <= 21.0))
            	    {d1 = 2.5; d2 = 3.5; d3 = 15; d4 = 18; d5 = 6.0; d6 = 2.5; d7 = 2;}
              if ((tolsch > 21.0) & (tolsch <= 24.0))
            	    {d1 = 2.5; d2 = 4.0; d3 = 15; d4 = 21; d5 = 6.0; d6 = 2.5; d7 = 2;}
              if ((tolsch > 24.0) & (tolsch <= 28.0))
            	    {d1 = 3.0; d2 = 4.5; d3 = 16; d4 = 24; d5 = 7.0; d6 = 3.0; d7 = 2;}
              if ((tolsch > 28.0) & (tolsch <= 32.0))
            	    {d1 = 3.0; d2 = 4.5; d3 = 16; d4 = 28; d5 = 7.0; d6 = 3.0; d7 = 2;}
              if ((tolsch > 32.0) & (tolsch <= 38.0))
            	    {d1 = 3.0; d2 = 4.5; d3 = 18; d4 = 32; d5 = 8.0; d6 = 3.0; d7 = 2;}
              if ((tolsch > 38.0) & (tolsch <= 44.0))
            	    {d1 = 3.5; d2 = 5.0; d3 = 20; d4 = 37; d5 = 9.0; d6 = 3.5; d7 = 2;}
              if ((tolsch > 44.0) & (tolsch <= 52.0))
            	    {d1 = 3.5; d2 = 5.0; d3 = 21; d4 = 43; d5 = 10; d6 = 3.5; d7 = 2;}
              if ((tolsch > 52.0) & (tolsch <= 60.0))
            	    {d1 = 4.0; d2 = 6.0; d3 = 22; d4 = 50; d5 = 12; d6 = 4.0; d7 = 3;}
              if ((tolsch > 60.0) & (tolsch <= 70.0))
            		{d1 = 4.0; d2 = 6.0; d3 = 23; d4 = 58; d5 = 12; d6 = 4.0; d7 = 3;}
              // Open-ended top row for category 2: every thickness above 70 lands here.
              if (tolsch > 70.0)
            	    {d1 = 4.0; d2 = 6.9; d3 = 24; d4 = 67; d5 = 12; d6 = 4.0; d7 = 3;}
         	}
       // Category 3 begins with a wider first range (1, 2], so thickness 1.5 here gives 0.4 while
       // in category 1 it gives 0.2 for the first value.
       if (kat == 3 ) {
      	    if ((tolsch > 1.0) & (tolsch <= 2.0))
      	          {d1 = 0.4; d2 = 0.6; d3 = 12; d4 = 0.8; d5 = 5.0; d6 = 0.5; d7 = 2;}
      	    if ((tolsch > 2.0) & (tolsch <= 3.0))
            	    {d1 = 0.6; d2 = 1.0; d3 = 12; d4 = 2.0; d5 = 5.0; d6 = 0.6; d7 = 2;}
           if ((tolsch > 3) & (tolsch <= 4.0))
            	    {d1 = 0.8; d2 = 1.2; d3 = 12; d4 = 3.5; d5 = 5.0; d6 = 0.8; d7 = 2;}
      	    if ((tolsch > 4.0) & (tolsch <= 5.0))
            	    {d1 = 1.0; d2 = 1.5; d3 = 13; d4 = 5.0; d5 = 5.0; d6 = 1.0; d7 = 2;}
             if ((tolsch > 5.0) & (tolsch <= 6.5))
            	    {d1 = 1.2; d2 = 2.0; d3 = 13; d4 = 6.0; d5 = 5.0; d6 = 1.2; d7 = 3;}
              if ((tolsch > 6.5) & (tolsch <= 8.0))
         	    {d1 = 1.5; d2 = 2.5; d3 = 13; d4 = 8.0; d5 = 5.0; d6 = 1.5; d7 = 3;}
            if ((tolsch > 8.0) & (tolsch <= 10.0))
         	    {d1 = 1.5; d2 = 2.5; d3 = 14; d4 = 10; d5 = 5.0; d6 = 1.5; d7 = 3;}
            if ((tolsch > 10.0) & (tolsch <= 12.0))
         	    {d1 = 2.0; d2 = 3.0; d3 = 14; d4 = 12; d5 = 6.0; d6 = 2.0; d7 = 3;}
            if ((tolsch > 12.0) & (tolsch <= 14.0))
         	    {d1 = 2.0; d2 = 3.0; d3 = 15; d4 = 14; d5 = 6.0; d6 = 2.0; d7 = 3;}
           if ((tolsch > 14.0) & (tolsch <= 18.0))
         	    {d1 = 2.5; d2 = 3.5; d3 = 15; d4 = 16; d5 = 6.0; d6 = 2.5; d7 = 3;}
            if ((tolsch > 18.0) & (tolsch <= 22.0))
         	    {d1 = 3.0; d2 = 4.0; d3 = 16; d4 = 20; d5 = 7.0; d6 = 3.0; d7 = 3;}
            if ((tolsch > 22.0) & (tolsch <= 24.0))
         	    {d1 = 3.0; d2 = 4.5; d3 = 16; d4 = 25; d5 = 7.0; d6 = 3.0; d7 = 3;}
            if ((tolsch > 24.0) & (tolsch <= 28.0))
         	    {d1 = 3.0; d2 = 4.5; d3 = 18; d4 = 25; d5 = 8.0; d6 = 3.0; d7 = 3;}
            if ((tolsch > 28.0) & (tolsch <= 32.0))
         	    {d1 = 3.5; d2 = 5.0; d3 = 18; d4 = 31; d5 = 8.0; d6 = 3.5; d7 = 3;}
            // The (35, 38] row below repeats these values, so thicknesses from just above 32 up to
            // 38 all display the same seven numbers.
            if ((tolsch > 32.0) & (tolsch <= 35.0))
         	    {d1 = 3.5; d2 = 5.0; d3 = 20; d4 = 35; d5 = 9.0; d6 = 3.5; d7 = 3;}
            if ((tolsch > 35.0) & (tolsch <= 38.0))
         	    {d1 = 3.5; d2 = 5.0; d3 = 20; d4 = 35; d5 = 9.0; d6 = 3.5; d7 = 3;}
            if ((tolsch > 38.0) & (tolsch <= 44.0))
         	    {d1 = 4.0; d2 = 6.0; d3 = 21; d4 = 41; d5 = 10; d6 = 4.0; d7 = 3;}
            if ((tolsch > 44.0) & (tolsch <= 50.0))
         	    {d1 = 4.0; d2 = 6.0; d3 = 22; d4 = 47; d5 = 12; d6 = 4.0; d7 = 3;}
            if ((tolsch > 50.0) & (tolsch <= 60.0))
         		{d1 = 4.0; d2 = 6.0; d3 = 23; d4 = 55; d5 = 14; d6 = 4.0; d7 = 4;}
            if ((tolsch > 60.0) & (tolsch <= 70.0))
         		{d1 = 4.0; d2 = 6.0; d3 = 24; d4 = 65; d5 = 14; d6 = 4.0; d7 = 4;}
            // Open-ended top row for category 3, covering every thickness above 70.
            if (tolsch > 70.0)
         		{d1 = 5.0; d2 = 7.0; d3 = 25; d4 = 78; d5 = 14; d6 = 5.0; d7 = 4;}
         	}
       
   
 	  // Concatenating with "" uses Double.toString, so whole numbers keep a decimal part: d3 = 12
 	  // is shown as "12.0" and an unmatched value as "0.0".
 	  dnrv.setText(d1+"");
 	  dnrs.setText(d2+"");
	  dv.setText(d3+"");
	  ds.setText(d4+"");
	  dnr.setText(d5+"");
	  dnsh.setText(d6+"");
	  dch.setText(d7+"");

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.otmena:
			// Leaves the screen exactly as the system Back key would, finishing this activity by
			// default.
			onBackPressed();
		break;
		}
	}
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	  super.onConfigurationChanged(newConfig);
}
}
