package com.torvarex.project.yunfu.view

/**
 * Leave-organisation dialog: only the type of OrganizationListFragment's (unused) dialogOut field.
 */
class DialogOutOrg
