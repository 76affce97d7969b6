// Stand-in for the bank's backend: a session, named by the token the app sends back as
// Header.SessionToken (the "Token" of the FirstLogin and SecondLogin answers).
package bankserver;

final class Session {
    final String token;
    final Customer customer;
    final Routes.Access state;
    long lastSeen = System.currentTimeMillis();

    Session(String token, Customer customer, Routes.Access state) {
        this.token = token;
        this.customer = customer;
        this.state = state;
    }
}
