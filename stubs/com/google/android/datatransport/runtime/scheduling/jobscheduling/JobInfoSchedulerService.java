// Stand-in for the transport runtime's job service: a started job uploads the events of the backend
// named in its extras, then reports itself finished.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

import priority.Priority;
import runtime.DeliveryRuntime;
import transport.TransportContext;

public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        String backend = params.getExtras().getString("backendName");
        DeliveryRuntime.getInstance().uploader.upload(new TransportContext(backend, Priority.DEFAULT), params.getExtras().getInt("attemptNumber"));
        jobFinished(params, false);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
