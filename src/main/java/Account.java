/**
 * Holds a named integer balance; deposit, withdraw and getBalance lock the instance, so concurrent
 * changes to the balance cannot interleave.
 */
class Account {
    private String myName;
    private int    myBalance;

    public Account(String name, int initBalance) {
        myName    = name;
        myBalance = initBalance;
    }

    public synchronized void deposit(int amount) { 
        myBalance = myBalance + amount;
    }

    public synchronized int getBalance() { return myBalance; }

    public String toString() {
        return "Account(name=" + myName + ", balance=" + myBalance + ")";
    }

    public synchronized void withdraw(int amount) {
        // A withdrawal equal to the whole balance is allowed and leaves zero; a larger one throws
        // and leaves the balance unchanged.
        if (amount <= myBalance) {
            myBalance = myBalance - amount;
        } else {
            throw new IllegalArgumentException("Overdraft");
        }
    }
}
