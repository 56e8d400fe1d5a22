package app.notification.outcome.model;

/** An outcome kept by an OutcomeStore. */
public class Outcome {
}
