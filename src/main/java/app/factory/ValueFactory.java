/*
 * Supplies a new DefaultOutcome instance on each create() call.
 */
package app.factory;

import C0.DefaultOutcome;
import C0.Outcome;

public class ValueFactory {

    public Outcome create() {
        return new DefaultOutcome();
    }
}
