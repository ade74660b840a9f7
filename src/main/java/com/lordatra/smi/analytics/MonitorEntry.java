/*
 * Holds a Scheduler, a replaceable TrafficSnapshot and a timestamp together; the timestamp ends up
 * as the value passed in.
 */
package com.lordatra.smi.analytics;

final class MonitorEntry
{
  final Scheduler session;
  TrafficSnapshot snapshot;
  long timestamp;

  MonitorEntry(Scheduler paramSession, TrafficSnapshot paramSnapshot, long ts)
  {
    this.session = paramSession;
    this.timestamp = 0L;
    this.snapshot = paramSnapshot;

    this.timestamp = ts;
  }
}
