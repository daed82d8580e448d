import java.math.BigInteger;

/** Computes n! for large BigInteger n using the Future class. */
class FutureFactorial {

    public static BigInteger factorial(BigInteger n) {
        // Zero and negative n are rejected; n = 1 returns 1 through rangeProduct(1, 1).
        if (n.signum() == 1) {
            return rangeProduct(ONE, n);
        } else {
            throw new IllegalArgumentException("n < 1");
        }
    } // end of static method factorial(BigInteger)

    public static void main(String[] parameters) {
        BigInteger parameter = 
            new BigInteger((parameters.length == 0) 
                           ? "10" 
                           : parameters[0]);
        System.out.print("factorial(" + parameter + ") = ");
        // Flushes so the prefix appears before the possibly long computation.
        System.out.flush();
        final BigInteger result = factorial(parameter);
        System.out.println(result);
    } // end of static main(String[])

    public static BigInteger rangeProduct(
                                final BigInteger lo, final BigInteger hi)
    {
        if (lo.equals(hi)) {
            return lo;
        } else if (lo.add(ONE).equals(hi)) {
            return lo.multiply(hi);
        } else {
            // Splits lo..hi in halves; for 1..10, mid is 5, giving 1..5 and 6..10, and 1..5 splits
            // into 1..3 and 4..5.
            final BigInteger mid = lo.add(hi).divide(TWO);
            // Both futures start in their initializers before either value() call, so the halves
            // run in parallel.
            Future loProd = new Future() {
                { // Instance initializer
                    start();
                } // end of Instance initializer for class "Future"
                public Object compute() { 
                    return rangeProduct(lo,mid);
                 }
            };
            Future hiProd = new Future() {
                { // Instance initializer
                    start();
                }
                public Object compute() { 
                    return rangeProduct(mid.add(ONE),hi);
                }
            };
            return 
                ((BigInteger) loProd.value())
	        .multiply(
                    (BigInteger) hiProd.value());
        }
    } // end of static method rangeProduct(BigInteger,BigInteger)

    // Private =========================================================

    /** Magic values: */
    static final BigInteger ONE = BigInteger.ONE, TWO = new BigInteger("2");

} // end of class FutureFactorial
