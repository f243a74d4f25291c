package server;

/**
 * Test only: the running backend stand-in's store receipt check switched to accepting, as a backend
 * that can verify a paid receipt would. The switch is package-private in the stand-in and lies among
 * the tests; the tests start a new stand-in each, so it ends with the test.
 */
public final class Receipts {

    private Receipts() {
    }

    public static void accept() {
        ApiServer.start(ApiServer.DEFAULT_PORT).mReceiptCheck = purchaseToken -> true;
    }
}
