/*
 * Simulates a year of one shared account in real time, with one simulated year lasting a given
 * number of milliseconds. A Billee thread deposits a weekly salary and a Lordy thread withdraws
 * monthly rent. Whenever the rent withdrawal throws IllegalArgumentException, Lordy starts a
 * collector thread that retries a growing amount each week until it succeeds or the year ends.
 */
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

class SharedAccountBio {
        public static void main(String[] parameters) {
                // With no argument the default is 12 seconds per simulated year; a non-numeric
                // argument throws NumberFormatException.
                int parameter =  // in seconds
                Integer.parseInt(parameters.length == 0 ? "12" : parameters[0]);
                run(1000*parameter);
                }

        public static void run(int msPerYear) {
                final Account account = new Account("MyChecking", 0);

	  final int yearLength = msPerYear;
	  // Integer division truncates. With 12000 ms per year a month is 1000 ms and a week 230 ms,
	  // so week 52 ends at 11960 ms, just before yearEnd.
	  final int monthLength = yearLength/12;
	  final int weekLength = yearLength/52;
	   
          final long yearStart = System.currentTimeMillis();
 	  final long yearEnd = yearStart + yearLength;
					
					// make a billee thread
		Thread billee = new Thread("Billee") {
                    public void run() {
                       final int salary = 300;
		       for (int week = 1; week <= 52; week++) {
				// Each wake-up time is taken from yearStart, so time spent depositing does not add
				// up as drift.
				sleepTo(yearStart + week*weekLength);
				account.deposit(salary);
		       				}
                          }
		      };
			
					// make a Lordy thread
		Thread lordy = new Thread("Lordy") {
		    public void run() {
			final int rent = 1000;
			final int penalty = 10;

		        final Collection outstandingCollectors = Collections.synchronizedCollection(new LinkedList());
			int collectorCount = 0;

			for (int month = 1; month <= 12; month++) {
				try {account.withdraw(rent);}
				catch (IllegalArgumentException e) {
					  Thread collector = new Thread(
							new StringBuffer("Collector").append(++collectorCount).toString()) {
                                           int due;
                                           long startDate;
                                           int week;
                                           {
						// These initializers run in Lordy's thread when the collector is built.
						// startDate is therefore the moment the shortfall was found, and the first
						// ask is rent plus one penalty, 1010.
						due = rent + penalty;
						startDate = System.currentTimeMillis();
						week = 0;
                                            }

                                            public void run() {
                                              // Each failed attempt adds one penalty and sleeps to
                                              // the next week after startDate, so the asks run
                                              // 1010, 1020, 1030 and so on.
                                              while (System.currentTimeMillis() <= yearEnd) {
						try {account.withdraw(due); break;}
						catch (IllegalArgumentException e2) {
							week++;
							due += penalty;
							sleepTo(startDate+week*weekLength);
                                                      }
                                                   }
                                                  outstandingCollectors.remove(Thread.currentThread());
                                             }
                                         };
							// end of collector Thread
					  outstandingCollectors.add(collector);
					  collector.start();
                                          Thread.yield();        
					}
					// end of catch (IllegalArgumentException)
				sleepTo(yearStart + month*monthLength);
                        }
                     }
                };
                     // end of Lordy Thread
					
                        billee.start();
		 	lordy.start();

                        try {billee.join(); lordy.join();} catch (InterruptedException e1) {}
                  
		        System.out.println(new StringBuffer("Billee's final balance: ").
					append(account.getBalance()).toString());// final balance
}
    
                 

		/**
		 * A past deadline gives a negative duration, which Thread.sleep rejects; catching that
		 * makes the call return at once.
		 */
		static void sleepTo(long wakeupTime) {
			long now = System.currentTimeMillis();
			try {Thread.sleep(wakeupTime-now);}
			catch (InterruptedException | IllegalArgumentException e) {}
				// ^ may race past deadline; no matter
                    }
}
