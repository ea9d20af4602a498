// Stand-in for the outcome type that ValueFactory creates.
package C0;

public abstract class Outcome {
}
