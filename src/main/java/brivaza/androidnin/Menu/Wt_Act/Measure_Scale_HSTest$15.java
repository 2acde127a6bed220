/*
 * Scroll listener for a three-wheel height picker: a unit wheel (item 0 for feet, item 1 for cm),
 * a feet wheel and an inches-or-centimetres wheel. When scrolling finishes, it rebuilds adapters
 * and labels for the chosen unit. Only when the unit wheel itself moved into a different unit does
 * it convert the current value through Method helpers. It shares the curHeightUnit, aaa, bbb and
 * timeScrolled fields with the activity, so those carry state between scroll events.
 */
package brivaza.androidnin.Menu.Wt_Act;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.WheelView;

class Measure_Scale_HSTest$15
	implements OnWheelScrollListener
{

	final Measure_Scale_HSTest activity;
	private final WheelView wvHeightUnit;
	private final WheelView wvHeightShi;
	private final WheelView wvHeightGe;

	Measure_Scale_HSTest$15( Measure_Scale_HSTest measure_scale_hstest, WheelView wheelview, WheelView wheelview1, WheelView wheelview2 )
	{
		activity = measure_scale_hstest;
		wvHeightUnit = wheelview;
		wvHeightShi = wheelview1;
		wvHeightGe = wheelview2;
	}

	public void onScrollingFinished( WheelView wheelview )
	{
		// timeScrolled is true only between the start and the end of a scroll.
		activity.timeScrolled = false;
		switch ( wvHeightUnit.getCurrentItem() )
		{
		case 0:
			wvHeightShi.setVisibility( 0 );
			// The feet wheel offers 0 to 8.
			wvHeightShi.setAdapter( new NumericWheelAdapter( 0, 8, "%01d" ) );
			wvHeightShi.setLabel( "'" );
			wvHeightGe.setLabel( "\"" );
			// convert the current cm value only when the unit wheel itself switched to feet
			boolean flag = wheelview == wvHeightUnit & !activity.curHeightUnit.equals( "feet" );
			if ( flag )
			{
				activity.curHeightUnit = "feet";
				// The converted text is split on the apostrophe, e.g. "5'7" gives feet 5 and
				// inches 7; both parts must parse as ints.
				String parts[] = Method.getHeightFromCmToFeet( ( new StringBuilder( String.valueOf( wvHeightGe.getCurrentItem() ) ) ).toString() ).split( "'" );
				int feet = Integer.parseInt( parts[0] );
				int inches = Integer.parseInt( parts[1] );
				( new StringBuilder( String.valueOf( feet ) ) ).append( "'" ).append( inches ).toString();
				wvHeightShi.setCurrentItem( feet - 0 );
				wvHeightGe.setCurrentItem( inches );
				int adjustedInches;
				WheelView wheelview2;
				// With 0 feet the inch wheel runs from 1 to 11, so its index is one less than the
				// inch value.
				if ( feet - 0 == 0 )
				{
					wheelview2 = wvHeightGe;
					adjustedInches = inches - 1;
					wheelview2.setCurrentItem( adjustedInches );
				}
			}
			// At 8 feet the inches are limited to 0–4, and a larger index is clamped, e.g. index 9
			// becomes 4.
			if ( wvHeightShi.getCurrentItem() == 8 )
			{
				wvHeightGe.setAdapter( new NumericWheelAdapter( 0, 4, "%01d" ) );
				WheelView wheelview1 = wvHeightGe;
				int currentInches = wvHeightGe.getCurrentItem();
				int maxInches = 4;
				if ( currentInches <= maxInches )
					maxInches = wvHeightGe.getCurrentItem();
				wheelview1.setCurrentItem( maxInches );
			}
			else if ( wvHeightShi.getCurrentItem() == 0 )
			{
				// aaa and bbb make the index shift only once per range change. Entering 0 feet
				// moves the index down by one for the 1–11 range, and leaving 0 feet moves it back
				// up for the 0–11 range.
				if ( activity.aaa )
				{
					WheelView wheelview3 = wvHeightGe;
					int previousItem = wvHeightGe.getCurrentItem() - 1;
					wheelview3.setCurrentItem( previousItem );
					activity.aaa = false;
					activity.bbb = true;
				}
				wvHeightGe.setAdapter( new NumericWheelAdapter( 1, 11, "%01d" ) );
			}
			else
			{
				if ( activity.bbb )
				{
					WheelView wheelview4 = wvHeightGe;
					int nextItem = 1 + wvHeightGe.getCurrentItem();
					wheelview4.setCurrentItem( nextItem );
					activity.bbb = false;
				}
				wvHeightGe.setAdapter( new NumericWheelAdapter( 0, 11, "%01d" ) );
				activity.aaa = true;
			}
			break;

		case 1:
			wvHeightShi.setLabel( " " );
			wvHeightGe.setLabel( " " );
			// 4 is View.INVISIBLE; the feet case restores 0, View.VISIBLE.
			wvHeightShi.setVisibility( 4 );
			// The cm wheel shows 1 to 255, so index equals cm minus 1.
			wvHeightGe.setAdapter( new NumericWheelAdapter( 1, 255, "%01d" ) );
			boolean flag1 = wheelview == wvHeightUnit & !activity.curHeightUnit.equals( "cm" );
			if ( flag1 )
			{
				activity.curHeightUnit = "cm";
				float heightCm;
				if ( wvHeightShi.getCurrentItem() - 0 == 0 )
					heightCm = Method.getHeightFromFeetToCm( ( new StringBuilder( String.valueOf( wvHeightShi.getCurrentItem() ) ) ).append( "'" ).append( wvHeightGe.getCurrentItem() ).toString() );
				else
					heightCm = Method.getHeightFromFeetToCm( ( new StringBuilder( String.valueOf( wvHeightShi.getCurrentItem() ) ) ).append( "'" ).append( wvHeightGe.getCurrentItem() ).toString() );
				( new StringBuilder( String.valueOf( heightCm ) ) ).toString();
				// The height is truncated before picking an index, e.g. 172.7 cm selects index
				// 171, which shows 172.
				if ( (int)heightCm == 170 )
				{
					wvHeightGe.setCurrentItem( 169 );
				}
				else
				{
					WheelView wheelview5 = wvHeightGe;
					int cmItem = (int)heightCm - 1;
					wheelview5.setCurrentItem( cmItem );
				}
			}
			break;
		}
		( new StringBuilder( String.valueOf( wvHeightShi.getCurrentItem() ) ) ).append( " " ).append( wvHeightGe.getCurrentItem() ).append( " " ).append( wvHeightUnit.getCurrentItem() ).toString();
	}

	public void onScrollingStarted( WheelView wheelview )
	{
		activity.timeScrolled = true;
	}
}
