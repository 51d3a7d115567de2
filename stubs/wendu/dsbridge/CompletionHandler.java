// Stand-in for DSBridge's CompletionHandler: how an async Java method answers its JavaScript caller
// (not served by any reachable registry).
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /** The final answer. */
    void complete(T retValue);

    /** Done, with no value. */
    void complete();

    /** A partial answer; more may follow. */
    void setProgressData(T value);
}
