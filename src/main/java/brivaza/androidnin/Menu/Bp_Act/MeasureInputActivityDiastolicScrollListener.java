/*
 * Keeps the diastolic entry wheels consistent after every scroll. The wheels bai, shi and ge hold
 * the hundreds, tens and units digits. The unit wheel picks mmHg (item 0) or kPa, where shi
 * carries a decimal point so the digits read as tenths of a kPa. Only the unit wheel's own finish
 * converts the digits from the old unit through Method; after that, every finish rebuilds the shi
 * and ge ranges for the current bai digit. The activity's curUnit records which unit the digits
 * are in, bpShi_final receives the tens digit as shown rather than the shi item index, and
 * timeScrolled is raised at scroll start and lowered at finish.
 */
package brivaza.androidnin.Menu.Bp_Act;

import brivaza.androidnin.Menu.baseView.Method;
import brivaza.androidnin.WheelView.NumericWheelAdapter;
import brivaza.androidnin.WheelView.OnWheelScrollListener;
import brivaza.androidnin.WheelView.StringWheelAdapter;
import brivaza.androidnin.WheelView.WheelView;

/**
 * Holds the four wheels of one dialog and the activity whose fields it writes; it keeps no state
 * of its own.
 */
class MeasureInputActivityDiastolicScrollListener implements OnWheelScrollListener {
	    final Measure_InputActivity activity;
	private final WheelView unit;
		private final WheelView shi;
		private final WheelView bai;
		private final WheelView ge;

		 MeasureInputActivityDiastolicScrollListener(Measure_InputActivity activity, WheelView unit, WheelView shi, WheelView bai, WheelView ge)
		  {
			 this.activity = activity;
		    this.unit= unit;
		    this.shi = shi;
		    this.bai = ((WheelView)bai);
		    this.ge = ge;
		  }
		  
		  public void onScrollingFinished(WheelView view)
		  {
			activity. timeScrolled = false;
		   this. unit.setAdapter(new StringWheelAdapter(activity.bpUnit));
		      // Item 0 of the unit wheel is handled as mmHg and any other item as kPa, matching
		      // the strings stored in curUnit.
		      if (unit.getCurrentItem() == 0)
		      {
		    	// mmHg values are whole numbers, so the tens wheel drops the decimal point it
		    	// shows in kPa.
		    	shi.setLabel("");
		        // unit wheel switched to mmHg: convert the current kPa value, read before the wheels narrow to mmHg
		        if (((view == unit ? 1 : 0) & (activity.curUnit.equals("mmHg") ? 0 : 1)) != 0)
		        {
		          // Only a finish of the unit wheel itself converts, and only while the digits are
		          // still in kPa. Scrolling a digit wheel, or settling again on the unit already
		          // recorded, leaves the digits alone; recording mmHg first makes a repeated
		          // finish skip this block.
		          activity.curUnit = "mmHg";
		          
		          // Rebuilds tenths of a kPa from the digits. On bai 0 the shi wheel starts at 8,
		          // so 8 is added to its item index: bai 0, shi item 1, ge 5 gives (8+1)*10+5 =
		          // 95, that is 9.5 kPa after the division by 10.
		          int converted = Method.Kpa2Mmgh((bai.getCurrentItem() * 100 + 
		            (bai.getCurrentItem() == 0 ? 8 + shi.getCurrentItem() : shi.getCurrentItem()) * 10 + ge.getCurrentItem()) / 10.0F);
		          
		          // The hundreds digit of the mmHg result; for example, 153 sets bai to 1, and the
		          // tens and units are split off below with %100/10 and %10.
		          bai.setCurrentItem((int)converted / 100);
		          switch (bai.getCurrentItem())
		          {
		          case 0: 
		            // In mmHg the bai-0 tens wheel lists 4 to 9, so the item index is the tens
		            // digit minus 4, and bpShi_final adds the 4 back.
		            shi.setAdapter(new NumericWheelAdapter(4, 9, "%01d"));
		            

		            shi.setCurrentItem((int)converted % 100 / 10 - 4);
		            // Capped at item 5, the digit 9, which is the adapter's last entry.
		            shi.setCurrentItem(shi.getCurrentItem() < 5 ? shi.getCurrentItem() : 5);
		            activity.bpShi_final = (4 + shi.getCurrentItem());
		            
		            ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		            ge.setCurrentItem((int)converted % 10);
		            
		            break;
		          case 1: 
		            shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		            shi.setCurrentItem((int)converted % 100 / 10);
		            activity.bpShi_final = shi.getCurrentItem();
		            
		            ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		            ge.setCurrentItem((int)converted % 10);
		            break;
		          case 2: 
		            // With bai 2 the tens stop at 6, and at 6 the units wheel offers only 0, so a
		            // converted value above 260 lands on 260.
		            shi.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
		            shi.setCurrentItem((int)converted % 100 / 10);
		            shi.setCurrentItem(shi.getCurrentItem() < 6 ? shi.getCurrentItem() : 6);
		            activity.bpShi_final = shi.getCurrentItem();
		            
		            if (activity.bpShi_final == 6)
		            {
		              ge.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
		              ge.setCurrentItem((int)converted % 10);
		              ge.setCurrentItem(0);
		            }
		            else
		            {
		              ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		              ge.setCurrentItem((int)converted % 10);
		            }
		            break;
		          default: 
		        	  break;
		          
		          }
		          
		          
		          
		        }
		        
		        // Runs after every finish, converted or not, so that a change of bai re-ranges shi
		        // and ge; the hundreds wheel now lists only 0 and 1.
		        bai.setAdapter(new NumericWheelAdapter(0, 1, "%01d"));
		        bai.setCurrentItem(bai.getCurrentItem() < 2 ? bai.getCurrentItem() : 2);
		        switch (bai.getCurrentItem())
		        {
		        
		        
		        // The shi item index survives the adapter swap, so the digit it shows can shift:
		        // moving bai from 1 to 0 with shi on item 2 shows 6, turning 12x into 6x.
		        case 0: 
				 shi.setAdapter(new NumericWheelAdapter(4, 9, "%01d"));
			      shi.setCurrentItem(shi.getCurrentItem() < 5 ? shi.getCurrentItem() : 5);
			      activity.bpShi_final = (4 + shi.getCurrentItem());
			      
			      ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		          break;
		        // Here the item index equals the digit, so bpShi_final takes it unchanged.
		        case 1: 
		          shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		          activity.bpShi_final = shi.getCurrentItem();
		          
		          ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		          break;
		        case 2: 
		          shi.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
		          shi.setCurrentItem(shi.getCurrentItem() < 6 ? shi.getCurrentItem() : 6);
		          activity.bpShi_final = shi.getCurrentItem();
		          
		          // At the top tens digit the units are pinned to 0.
		          if (activity.bpShi_final == 6)
		          {
		            ge.setAdapter(new NumericWheelAdapter(0, 0, "%01d"));
		            ge.setCurrentItem(0);
		          }
		          else
		          {
		            ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		          }
		          break;
		           default: 
			        	  break;
		        }
		        
		      }
		      else
		      {
		    	 // The kPa hundreds wheel lists 0 to 2, and the current item is held within that
		    	 // range.
		    	 bai.setAdapter(new NumericWheelAdapter(0, 2, "%01d"));
		    	 bai.setCurrentItem(bai.getCurrentItem() < 2 ? bai.getCurrentItem() : 2);
		    	 // The label makes the tens wheel the last integer digit, so the three wheels read
		    	 // as tenths of a kPa.
		    	 shi.setLabel(".");
		        
		        // unit wheel switched to kPa: convert the current mmHg value
		        if (((view == unit ? 1 : 0) & (activity.curUnit.equals("kPa") ? 0 : 1)) != 0)
		        {
		          activity.curUnit = "kPa";
		          
		          // Rebuilds the mmHg value. On bai 0 the tens wheel still lists 4 to 9, so shi
		          // item 4 with ge 0 reads (4+4)*10 = 80 mmHg.
		          int converted = bai.getCurrentItem() * 100 + 
		            (bai.getCurrentItem() == 0 ? 4 + shi.getCurrentItem() : shi.getCurrentItem()) * 10 + ge.getCurrentItem();
		          
		          
		          float kpa = Method.Mmgh2Kpa(converted);
		          
		          
		         // The kPa result is scaled to tenths and truncated, so hundredths are dropped;
		         // 10.7 kPa gives 107, which splits into bai 1, shi 0 and ge 7.
		         bai.setCurrentItem((int)(kpa * 10.0F) / 100);
		          switch (bai.getCurrentItem())
		          {
		          case 0: 
		        	  	// Below 10 kPa the tens wheel lists only 8 and 9. The index is the integer
		        	  	// digit minus 8; any index above 0 then becomes 1 (digit 9) and any other
		        	  	// becomes 0 (digit 8).
		        	  	shi.setAdapter(new NumericWheelAdapter(8, 9, "%01d"));
			            shi.setCurrentItem((int)(kpa * 10.0F) % 100 / 10 - 8);
			            shi.setCurrentItem(shi.getCurrentItem() <= 0 ? 0 : 1);
			            activity. bpShi_final = (8 + shi.getCurrentItem());
			            
			            ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			            ge.setCurrentItem((int)(kpa * 10.0F) % 10);
			            break;
		          case 1: 
		            shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		            shi.setCurrentItem((int)(kpa * 10.0F) % 100 / 10);
		            activity.bpShi_final = shi.getCurrentItem();
		            
		            ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		            ge.setCurrentItem((int)(kpa * 10.0F) % 10);
		            break;
		          case 2: 
		            shi.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
		            shi.setCurrentItem((int)(kpa * 10.0F) % 100 / 10);
		            shi.setCurrentItem(shi.getCurrentItem() < 6 ? shi.getCurrentItem() : 6);
		            activity.bpShi_final = shi.getCurrentItem();
		            
		            if(activity. bpShi_final == 6)
		            {
		              // At 26 kPa the tenths wheel lists 0 to 5, so kPa tops out at 26.5.
		              ge.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
		              ge.setCurrentItem((int)(kpa * 10.0F) % 10);
		              ge.setCurrentItem(ge.getCurrentItem() < 5 ? ge.getCurrentItem() : 5);
		              
		            }
		            else
		            {
		              ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		              ge.setCurrentItem((int)(kpa * 10.0F) % 10);
		            }
		            break;
		          default: 
		        	  break;
		          }
		          
		        }
		        
		        // Re-ranging on every finish in kPa, mirroring the mmHg branch, so the wheels stay
		        // within 8.0 to 26.5 kPa.
		        switch (bai.getCurrentItem())
		        {
		        case 0: 
		        	  	shi.setAdapter(new NumericWheelAdapter(8, 9, "%01d"));
			            // An index above 0 left over from a wider tens wheel becomes 1 and shows
			            // 9.
			            shi.setCurrentItem(shi.getCurrentItem() <= 0 ? 0 : 1);
			            activity. bpShi_final = (8 + shi.getCurrentItem());
			            
			            ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
			            break;
		        case 1: 
		            shi.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		            activity.bpShi_final = shi.getCurrentItem();
		            
		            ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		            break;
		        case 2: 
		            shi.setAdapter(new NumericWheelAdapter(0, 6, "%01d"));
		            shi.setCurrentItem(shi.getCurrentItem() < 6 ? shi.getCurrentItem() : 6);
		            activity.bpShi_final = shi.getCurrentItem();
		            
		            if(activity. bpShi_final == 6)
		            {
		              ge.setAdapter(new NumericWheelAdapter(0, 5, "%01d"));
		              ge.setCurrentItem(ge.getCurrentItem() < 5 ? ge.getCurrentItem() : 5);
		              
		            }
		            else
		            {
		              ge.setAdapter(new NumericWheelAdapter(0, 9, "%01d"));
		            }
		            break;
		        default: 
		        	  break;
		        }
		        
		        
		      }
		      new StringBuilder(String.valueOf(bai.getCurrentItem())).append(" ").append(activity.bpShi_final).append(" ")
		          .append(ge.getCurrentItem()).append(" ").append(unit.getCurrentItem()).toString();
		      
		      
		      
		    }
		  
		  public void onScrollingStarted(WheelView view)
		  {
			  // Raised when a scroll starts; onScrollingFinished lowers it again.
			  activity. timeScrolled = true;
		  }
		}
