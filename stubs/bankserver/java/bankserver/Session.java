// Stand-in for the bank's backend: a session, named by the token the app sends back as
// Header.SessionToken (the "Token" of the FirstLogin and SecondLogin answers).
package bankserver;

final class Session {
    final String token;
    final Customer customer;
    final Routes.Access state;
    /** By the bank's clock (Bank.clock), set when the session opens and on each request. */
    long lastSeen;

    Session(String token, Customer customer, Routes.Access state) {
        this.token = token;
        this.customer = customer;
        this.state = state;
    }
}
