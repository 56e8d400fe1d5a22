/*
 * Contract for persisting Outcome records, recording one against an influence id and a channel
 * mask, and keeping the set of ids already sent.
 */
package app.outcome.store;

import app.notification.ErrorInfo;
import app.notification.influence.model.Influence;
import app.notification.outcome.model.Outcome;

import java.util.List;
import java.util.Set;

public interface OutcomeStore {
    void addOutcome(Outcome outcome);
    void removeOutcome(Outcome outcome);
    void updateOutcome(Outcome outcome);
    List<Outcome> getOutcomes();

    void recordOutcome(String influenceId, int channelSourceMask, Outcome action, ErrorInfo requestErrorInfo);

    Set<String> getSentIds();
    void setSentIds(Set<String> sentIds);
    List<Influence> filterOutcomes(String influenceId, List<Influence> influenceSource);
}
