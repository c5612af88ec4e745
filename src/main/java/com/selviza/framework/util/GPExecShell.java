package com.selviza.framework.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 정해진 쉘 명령을 실행하고 그 출력을 돌려주는 클래스
 */
public class GPExecShell {

	public enum GPSHELL_CMD {
		// su 바이너리 위치 찾기
		check_su_binary(new String[]{"/system/xbin/which", "su"});

		String[] command;

		GPSHELL_CMD(String[] command) {
			this.command = command;
		}
	}

	/**
	 * 명령을 실행하고 출력된 내용을 리턴한다.
	 *
	 * @param shellCmd 실행할 명령
	 * @return 출력된 내용. 실행할 수 없거나 출력이 없으면 null
	 */
	public String executeCommand(GPSHELL_CMD shellCmd) {
		StringBuilder output = new StringBuilder();
		try {
			Process process = Runtime.getRuntime().exec(shellCmd.command);
			BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				output.append(line).append("\n");
			}
			in.close();
		} catch (Exception e) {
			return null;
		}
		return output.length() == 0 ? null : output.toString();
	}
}
