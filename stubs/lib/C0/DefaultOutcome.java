// Stand-in for the default outcome.
package C0;

public final class DefaultOutcome extends Outcome {
}
