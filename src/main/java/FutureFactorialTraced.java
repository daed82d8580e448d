/*
 * Computes n! by splitting the range 1..n in half recursively and multiplying the two halves, with
 * each half computed in its own FutureTraced thread. Each factorial and rangeProduct call is
 * logged with Trace.invokingStatic on entry and Trace.returning or Trace.throwing on exit. When
 * traceLev is nonzero, this call tree interleaves with the futures' own records.
 */
import edu.mit.ai.psg.traveler.CallRecord;
import edu.mit.ai.psg.traveler.Trace;

import java.math.BigInteger;

/** Computes n! for large BigInteger n using the traced Future class. */
class FutureFactorialTraced {
    /** Looked up once at class initialization. */
    static java.lang.reflect.Method factorialMethod = Trace.getMethod(FutureFactorialTraced.class, "factorial", new Class[] { BigInteger.class });
    public static BigInteger factorial(BigInteger n) {
        CallRecord callRecord = Trace.invokingStatic(factorialMethod, new Object[] { n });
        // signum is 1 only for positive n, so zero and negatives are rejected and 0! is not
        // computed.
        if (n.signum() == 1) {
            return (BigInteger) Trace.returning(callRecord, rangeProduct(ONE, n));
        } else {
            throw (IllegalArgumentException) Trace.throwing(callRecord, new IllegalArgumentException("n < 1"));
        }
    } // end of static method factorial(BigInteger)

    /** Magic values: */
    static final BigInteger ONE = BigInteger.ONE, TWO = new BigInteger("2");

    static java.lang.reflect.Method rangeProductMethod = Trace.getMethod(FutureFactorialTraced.class, "rangeProduct", new Class[] { BigInteger.class, BigInteger.class });
    public static BigInteger rangeProduct(final BigInteger lo, final BigInteger hi) {
        CallRecord callRecord = Trace.invokingStatic(rangeProductMethod, new Object[] { lo, hi });
        if (lo.equals(hi)) {
            return (BigInteger) Trace.returning(callRecord, lo);
        } else if (lo.add(BigInteger.ONE).equals(hi)) {
            // Two adjacent numbers are multiplied directly instead of being split again.
            return (BigInteger) Trace.returning(callRecord,lo.multiply(hi));
        } else {
            // For 1..10, mid = 11/2 = 5, giving 1..5 and 6..10; then 1..5 splits at (1+5)/2 = 3
            // into 1..3 and 4..5.
            final BigInteger mid = lo.add(hi).divide(TWO);
            Trace.doing("mid = " + mid);

            // Each future starts its own thread in its instance initializer, so both halves run
            // concurrently before either value is asked for.
            FutureTraced loProd = new FutureTraced() {
                { start(); }
                public Object compute() { 
                    return rangeProduct(lo,mid);
                 }
            };
            FutureTraced hiProd = new FutureTraced() {
                { start(); }
                public Object compute() { 
                    return rangeProduct(mid.add(ONE),hi);
                }
            };
            // value() blocks until each half completes, and an exception thrown inside a half is
            // rethrown here from value.
            return (BigInteger) Trace.returning(callRecord,
                ((BigInteger) loProd.value()).multiply((BigInteger) hiProd.value()));
        }
    } // end of static method rangeProduct(BigInteger,BigInteger)

    // Private =========================================================

} // end of class FutureFactorialTraced
