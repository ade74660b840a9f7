/*
 * Builds the shared SmiDisplay for a Context and configures it, then starts a BitmapTask to load
 * its bitmap. The nine settings come from Analytics2.displayConfig, which is loaded once and then
 * reused. The options come from an Analytics2 helper.
 */
package com.lordatra.smi.internal;

import android.content.Context;

import com.lordatra.smi.SmiDisplay;

final class ProbeStarter
  implements Runnable
{
    final Context context;

    ProbeStarter(Context context)
    {
        this.context = context;
    }

    @Override
    public final void run()
    {
     // Each run replaces any display built before.
     Analytics2.display = new SmiDisplay(this.context);
     if(Analytics2.display != null){
      if(Analytics2.displayConfig == null)
       Analytics2.displayConfig = Analytics2.loadDisplayConfig();
      SmiDisplay.configure(Analytics2.displayConfig[0], Analytics2.displayConfig[1], Analytics2.displayConfig[2], Analytics2.displayConfig[3], Analytics2.displayConfig[4], Analytics2.displayConfig[5], Analytics2.displayConfig[6], Analytics2.displayConfig[7], Analytics2.displayConfig[8]);
      SmiDisplay.setOptions(Analytics2.access$2600());
      // BitmapTask.doInBackground does not read this argument array.
      new BitmapTask(this).execute(new String[] {
       ""
      });
     }
    }
}
