/*
 * Innermost value of a field hook's binding, tagged with its number.
 */
package app.idcard;

public final class ProcessorFactory {
    public final int id;

    public ProcessorFactory(int id) {
        this.id = id;
    }
}
