package app.inject;

public interface CandidateInjector {
    /**
     * Component entry point that fills the injected fields of a JobProfileFragment.
     */
    void injectCandidate(JobProfileFragment sectionDetailFragment);
}
