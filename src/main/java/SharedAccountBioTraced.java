/*
 * Runs the same salary, rent and collector simulation on an AccountTraced while reporting each
 * thread's activity to Trace as a call tree. Each thread opens a CallRecord with Trace.received
 * and closes it with Trace.returningVoid, and the outer run does the same around the whole year.
 * Trace.doing adds notes between steps, and each collector's creation is bracketed by
 * Trace.beginning and Trace.exitting.
 */
import edu.mit.ai.psg.traveler.ActivityRecord;
import edu.mit.ai.psg.traveler.CallRecord;
import edu.mit.ai.psg.traveler.Trace;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

/* 
 * Demonstrate tracing the flow of control among threads within a 
 * single applet.
 */

class SharedAccountBioTraced {
		
		
		public static void run(int msPerYear) {
			// runMethod is resolved by reflection in a static initializer, so it is ready before
			// this method can be called.
			CallRecord runRecord = Trace.receivedStatic(runMethod, new Object[] { new Integer(msPerYear) });
				// ^ Don't bother tracing m a i n.
				
			final AccountTraced account = new AccountTraced("MyChecking", 0);

			final int yearLength = msPerYear;
			final int monthLength = yearLength / 12;
			final int weekLength = yearLength / 52;

			final long yearStart = System.currentTimeMillis();
			final long yearEnd = yearStart + yearLength;

			// make a billee thread

			Thread billee = new Thread("Billee") {
				public void run() {
					// getClass() returns the anonymous Thread subclass, so the lookup targets this
					// run override.
					Method billeeMeth = Trace.getMethod(
							getClass(), "run", null
							);
					CallRecord billeeRecord = Trace.received(
							this, billeeMeth, null
							);

					final int salary = 300;
					for (int week = 1; week <= 52; week++) {
						Trace.doing("...Sleeping to work...");
						sleepTo(yearStart + week * weekLength);
						account.deposit(salary);
					}
					Trace.returningVoid(billeeRecord);
				}
			};

			// make a Lordy thread

			Thread lordy = new Thread("Lordy") {
				public void run() {
					Method lordyMeth = Trace.getMethod(
							getClass(), "run", null
							);
					CallRecord lordyRecord = Trace.received(
							this, lordyMeth, null
							);

					final int rent = 1000;
					final int penalty = 10;
					final Collection outstandingCollectors = Collections.synchronizedCollection(new LinkedList());
					int collectorCount = 0;

					for (int month = 1; month <= 12; month++) {
						try {
							account.withdraw(rent);
						} catch (IllegalArgumentException e) {

							final String collectorName = new StringBuffer(
									"Collector"
									).append(
											++collectorCount
											).toString();
							// This brackets building and starting the named collector, so the
							// spawn shows up as a step in Lordy's trace; it is exited right after
							// start().
							ActivityRecord startCollectorActivity = Trace.beginning(
									new StringBuffer("starting "
											).append( collectorName
													).toString()
													);

							Thread collector = new Thread(collectorName) {
								int due;
								long startDate;
								int week;
								{
									due = rent + penalty;
									startDate =
										System.currentTimeMillis();
									week = 0;
								}

								public void run() {
									Method collectorMeth =
										Trace.getMethod(
												this.getClass(), "run",
												null
												);
									CallRecord collectorRecord =
										Trace.received(
												this, collectorMeth,
												null
												);
									// The schedule matches the untraced version: each miss raises
									// due by one penalty and sleeps to the next week after
									// startDate. The loop ends on success or once the year is
									// over.
									while (
											System.currentTimeMillis() <= yearEnd
											) {
										try {
											account.withdraw(due);
											break;
										} catch (
												IllegalArgumentException e2
												) {
											week++;
											due += penalty;
											Trace.doing(
													"...snoring..."
													);
											sleepTo(
													startDate + week * weekLength
													);
										}
									}
									// Collectors remove themselves on both success and timeout,
									// which lets Lordy's next note switch back to "sweet dreams"
									// once none remain.
									outstandingCollectors.remove(
											Thread.currentThread());
									Trace.returningVoid(collectorRecord);
								}
								// end of collector Thread
							};
							outstandingCollectors.add(collector);
							collector.start();
							Trace.exitting(
									startCollectorActivity
									);
							Thread.yield();
						}
						// end of catch (IllegalArgumentException)

						Trace.doing(
								outstandingCollectors.isEmpty()
								? "...sweet dreams..."
										: "...fitful naps ..."
								);
						sleepTo(yearStart + month * monthLength);
					}

					Trace.returningVoid(lordyRecord);
				}
				// end of Lordy Thread
			};

			billee.start();
			lordy.start();

			try {
				billee.join();
				lordy.join();
			} catch (InterruptedException e3) {}
			// The outer record closes only after both joins, so it spans the whole simulated year.
			Trace.returningVoid(runRecord);
		}


		/**
		 * A past deadline gives a negative duration, which Thread.sleep rejects with
		 * IllegalArgumentException; swallowing it makes the call return immediately.
		 */
		static void sleepTo(long wakeupTime) {
			long now = System.currentTimeMillis();
			try {
				Thread.sleep(wakeupTime - now);
			} catch (InterruptedException | IllegalArgumentException e) {}
		}


		static Method runMethod = Trace.getMethod(
				SharedAccountBioTraced.class,
						"run", new Class[] {Integer.TYPE}
						);

	}
