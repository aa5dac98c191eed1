package clockin

import android.app.Application

/**
 * Clock-in state of the alerts module, kept against the application.
 */
class ClockInManager(val application: Application)
